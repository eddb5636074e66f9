/*
 * Builds an Android RenderEffect from a runtime shader that reveals either an image or the view
 * itself through a light-map shaped transition, with an optional gradient tint along the
 * transition edge. Each setter pushes one value into the shader's uniforms or inputs through
 * updateShader. init seeds the scalar defaults, and onInitialize binds the two bitmap inputs
 * decoded from resources. Those bitmaps are cached in Default and counted by users, so each
 * instance pairs onInitialize with destroy, which recycles the cache once the count reaches zero.
 * getRenderEffect wraps the shader with the view's content bound as inputShader.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.PointF
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

import com.samsung.android.sesl.visualeffect.R
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.IColorizable
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.IProgressive
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase

class TransitionLightRenderEffect : VibeRenderEffectBase(),
    IProgressive,
    IColorizable {
    override var startProgress: Long = 0

    /**
     * Marks whether this instance has been counted in Default.users, so repeated onInitialize
     * calls add one at most and destroy subtracts only what this instance added.
     */
    private var holdsBitmaps = false

    /**
     * Compiled per instance from SHADER; every setter below writes into this object, so each
     * uniform name used here must match SHADER exactly.
     */
    override val shader = RuntimeShader(SHADER)

    /**
     * Seeds only values that need no Context; the transition map and tint texture are bound later
     * in onInitialize, because decoding a resource needs one.
     */
    init {
        setProgress(0.0f)

        setRevealMode(Default.revealMode)

        setTransAlpha(Default.transAlpha)
        setTransPosition(Default.transPosition)
        setTransScale(Default.transScale)

        // init tint intensity
        setTintIntensity(Default.tintIntensity)
    }

    override fun onInitialize(appContext: Context) {
        // Both bitmaps live in Default, so they are decoded once and shared by every instance
        // until the last destroy clears them. If decodeResource returns null, the matching setter
        // is skipped and that input stays unset.
        if (!holdsBitmaps) {
            holdsBitmaps = true
            Default.users++
        }
        // Decoding happens only when the cache is empty; later instances reuse the cached bitmap.
        if (Default.bmpLightmap == null) {
            Default.bmpLightmap =
                BitmapFactory.decodeResource(appContext.resources, Default.transMapRes)
        }
        // Binding runs for every instance, even on a cache hit, because each instance owns a
        // separate shader.
        Default.bmpLightmap?.let {
            setTransMap(it)
        }

        if (Default.bmpColor == null) {
            Default.bmpColor = BitmapFactory.decodeResource(appContext.resources, Default.colorRes)
        }
        Default.bmpColor?.let {
            setTintTexture(it)
        }
    }

    override fun destroy() {
        // Calls the base destroy first, then releases this instance's share of the cached bitmaps.
        super.destroy()

        // Zeroes the map size, since the shared bitmap is recycled once no instance uses it. The
        // shader then multiplies its sampling coordinates by zero instead of scaling them across
        // the recycled bitmap's area.
        setTransMap(null)

        if (holdsBitmaps) {
            holdsBitmaps = false
            Default.users--
        }
        // With two initialized instances, the count goes from 2 to 1 to 0, and only the second
        // destroy recycles and nulls both bitmaps, so a later onInitialize decodes them again.
        if (Default.users <= 0) {
            Default.bmpLightmap?.recycle()
            Default.bmpLightmap = null
            Default.bmpColor?.recycle()
            Default.bmpColor = null
        }
    }

    override fun getRenderEffect(): RenderEffect {
        // The name must match the uniform shader inputShader in SHADER, which texView samples for
        // the view's own pixels.
        return RenderEffect.createRuntimeShaderEffect(shader, "inputShader")
    }

    // region :property:progress
    override fun setProgress(progress: Float) {
        updateShader {
            // The shader uses uProgress only near the end: from 0.8 to 1 it raises the reveal
            // alpha toward 1 and fades the tint out, so values below 0.8 leave the output
            // unchanged.
            shader.setFloatUniform("uProgress", progress)
        }
    }
    // endregion

    // region :property:setTintIntensity
    fun setTintIntensity(tintIntensity: Float) {
        updateShader {
            // Scales the tint band: the shader computes intensity * 2 * (0.5 - |0.5 - a|) from the
            // map alpha a, so with the default 0.48 the tint peaks at 0.48 where a is 0.5 and is
            // 0.24 where a is 0.25 or 0.75.
            shader.setFloatUniform("uTintIntensity", tintIntensity)
        }
    }
    // endregion

    // region :property:Color
    override fun setTintShader(tintShader: Shader?, tintFragSize: PointF?) {
        updateShader {
            // The shader applies tint only when the product of the two uTintShaderSize components
            // has a magnitude of at least 0.01.
            setTintShaderUniforms(shader, tintShader, tintFragSize)
        }
    }

    override fun setTintTexture(bitmap: Bitmap?) {
        updateShader {
            // Has two arguments, so it resolves to the base overload rather than recursing into
            // this method; onInitialize passes the shared gradient bitmap here.
            setTintTexture(shader, bitmap)
        }
    }
    // endregion

    // region :property:setRevealMode
    fun setRevealMode(revealMode: TransitionLightConfig.RevealMode) {
        updateShader {
            // Sends the enum ordinal, which SHADER tests against 0 (blend the view toward the
            // image) and 1 (fade the view's own alpha); any other ordinal yields transparent
            // output, so reordering RevealMode changes what is drawn.
            shader.setIntUniform("uRevealMode", revealMode.ordinal)
        }
    }
    // endregion

    // region :property:setBitmap
    fun setBitmap(bitmap: Bitmap?) {
        // A null bitmap keeps any buffer bound earlier but zeroes uImageBitmapSize, so texImage
        // evaluates every pixel at coordinate (0, 0).
        if (bitmap == null) {
            updateShader {
                shader.setFloatUniform("uImageBitmapSize", 0f, 0f)
            }
        } else {
            updateShader {
                // DECAL tiling returns transparent outside the bitmap, so where an image smaller
                // than the view ends, the reveal blends toward transparency.
                shader.setInputBuffer(
                    "imageBitmapShader",
                    BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
                )
                // The shader multiplies normalized view coordinates by this size, stretching the
                // image over the whole view whatever its pixel dimensions.
                shader.setFloatUniform("uImageBitmapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
            }
        }
    }
    // endregion

    // region :property:trans
    fun setTintSaturation(tintSaturation: Float) {
        updateShader {
            // Multiplies only the gradient part of the final tint mix, not the original color, so
            // values above 1 brighten the tinted band.
            shader.setFloatUniform("uTintSaturation", tintSaturation)
        }
    }

    fun setTransMap(bitmap: Bitmap?) {
        if (bitmap == null) {
            updateShader {
                shader.setFloatUniform("uTransitionMapSize", 0f, 0f)
            }
        } else {
            updateShader {
                shader.setInputBuffer(
                    "transitionMapShader",
                    BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
                )
                // texTrans samples at relativeUv times this size, so the map is placed by
                // uTransPosition and uTransScale rather than stretched across the view.
                shader.setFloatUniform("uTransitionMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
            }
        }
    }

    fun setTransPosition(pos: PointF) {
        updateShader {
            // In normalized view space, with the same aspect correction as the pixel uv: for a 200
            // by 100 view at scale 1, the position (0.5, 0.5) and the pixel uv (0.5, 0.5) both
            // become (0.5, 0.25), and after translation they sample the map's center (0.5, 0.5).
            shader.setFloatUniform("uTransPosition", pos.x, pos.y)
        }
    }

    fun setTransAlpha(alpha: Float) {
        updateShader {
            // Scales the map-driven part of the reveal alpha, uTransAlpha * a * smoothstep(0.3,
            // 0.7, a); with alpha 1 and a = 0.5 that gives 0.5 * 0.5 = 0.25, and the default 0
            // leaves only the progress term.
            shader.setFloatUniform("uTransAlpha", alpha)
        }
    }

    fun setTransScale(scale: Float) {
        updateShader {
            // The shader divides both the pixel uv and the position by this value, so map
            // coordinates change more slowly across the view and larger values enlarge the map on
            // screen.
            shader.setFloatUniform("uTransScale", scale)
        }
    }
    // endregion

    companion object {
        /**
         * Per pixel, main divides fragCoord by uSize to get uv, samples the view, the reveal image
         * and the transition map, and takes the reveal alpha as the larger of the map term and
         * smoothstep(0.8, 1, uProgress); at progress 0.9 the second term is 0.5, and from 1 on the
         * reveal is full whatever the map holds. The map alpha is the RGB length divided by
         * sqrt(3), so white gives 1 and black gives 0, and the result is returned premultiplied by
         * its alpha.
         */
        internal const val SHADER = """
            uniform shader inputShader;
            uniform shader transitionMapShader;
            uniform shader imageBitmapShader;
            
            uniform int uRevealMode;
            uniform vec2 uTransitionMapSize;
            uniform vec2 uImageBitmapSize;
            
            uniform shader tintShader;
            uniform half2 uTintShaderSize;
            // TODO possible for any transforming with mat3 for trs, but currently just for flipping since there's no requirements at least now.
            uniform half2 uTintFlipDirection; 

            half useTint() {
                return step(0.01, abs(uTintShaderSize.x * uTintShaderSize.y)); 
            }
                
            half4 texTint(half2 uv) {
                uv = mix(uv, half2(1 - uv.x, uv.y), step(0.5, uTintFlipDirection.x));
                return tintShader.eval(uv * uTintShaderSize);
            }
            
            // get tint color aligned center
            half3 getTintColor(half2 uv, half2 resolution) {
                half2 guv = uv;
                half asp = resolution.x / resolution.y;
                if (asp > 1) {
                    guv.y /= asp;
                    guv.y += 0.5 * (1 - 1 / asp);
                } else {
                    guv.x *= asp;
                    guv.x += 0.5 * (1 - asp);
                }
                return clamp(texTint(guv).rgb, half3(0), half3(1));
            }
            
            // get tint color aligned center
            half4 getTintColorAlpha(half2 uv, half2 resolution) {
                half2 guv = uv;
                half asp = resolution.x / resolution.y;
                if (asp > 1) {
                    guv.y /= asp;
                    guv.y += 0.5 * (1 - 1 / asp);
                } else {
                    guv.x *= asp;
                    guv.x += 0.5 * (1 - asp);
                }
                half4 tint = texTint(guv);
                return clamp(tint, half4(0), half4(1));
            }
            
            vec4 getTintCustomColorAlpha(vec2 uv, vec2 resolution) {
                vec2 guv = uv;
                float asp = resolution.x / resolution.y;
                if (asp > 1) {
                    guv.y /= asp;
                    guv.y += 0.5 * (1 - 1 / asp);
                } else {
                    guv.x *= asp;
                    guv.x += 0.5 * (1 - asp);
                }
                guv += vec2(0.5); 
                vec4 tint = texTint(guv);
                return clamp(tint, vec4(0), vec4(1));
            }
        
            uniform float uTintIntensity;
            uniform float uTintSaturation;
            
            uniform vec2 uSize;
            uniform float uProgress;
            
            uniform vec2 uTransPosition;
            uniform float uTransScale;
            uniform float uTransAlpha;
            
            vec4 texView(vec2 uv) {
                return inputShader.eval(uv * uSize);
            }
            
            vec4 texImage(vec2 uv) {
                // it is natural that the size of reveal bitmap should equal to current view size.
                // but it could be updated in future though.
                return imageBitmapShader.eval(uv * uImageBitmapSize);
            }

            // get relative uv based on longer length among width and height of the view. 
            vec2 relativeUv(vec2 uv, vec2 pos, float scale) {
                float asp = uSize.x / uSize.y;
                if (asp > 1) {
                    pos.y /= asp;
                    uv.y /= asp;
                } else {
                    pos.x *= asp;
                    uv.x *= asp;
                }
                pos /= scale;
                uv /= scale;
                uv -= pos - vec2(0.5); // translate
                return uv;
            }
        
            vec4 texTrans(vec2 uv, vec2 pos, float scale) {
                vec2 ruv = relativeUv(uv, pos, scale);
                vec4 map = transitionMapShader.eval(ruv * uTransitionMapSize);
                
                float alpha = length(map.rgb) / sqrt(3);
                return vec4(map.rgb, alpha);
            }

            vec4 main(in vec2 fragCoord) {
                vec2 uv = fragCoord / uSize;
                // view color
                vec4 viewColor = texView(uv);
                // image color to reveal
                vec4 imageColor = texImage(uv);
                // trans color
                vec4 transColor = texTrans(uv, uTransPosition, uTransScale);
                float alpha = max(uTransAlpha * transColor.a * smoothstep(0.3, 0.7, transColor.a), smoothstep(0.8, 1, uProgress));
                vec4 color = vec4(0);
                if (uRevealMode == 0) {
                    color = mix(viewColor, imageColor, alpha);
                    color = mix(color, vec4(imageColor.rgb, imageColor.a * alpha), step(viewColor.a, 0));
                } else if (uRevealMode == 1) {
                    color = vec4(viewColor.rgb, viewColor.a * alpha);
                }

                // create tinting area by alpha
                float tintAlpha = useTint() * transColor.a;
                tintAlpha = uTintIntensity * 2 * (0.5 - abs(0.5 - tintAlpha));
                tintAlpha = min(tintAlpha, smoothstep(1, 0.8, uProgress));
                color.rgb = mix(color.rgb, getTintColor(uv, uSize) * tintAlpha * uTintSaturation + color.rgb * (1 - tintAlpha), useTint());

                return vec4(color.rgb * color.a, color.a);
            }
        """

        /**
         * Holds the values seeded in init, the resource ids decoded in onInitialize, and the
         * bitmap cache shared by all instances.
         */
        object Default {
            const val ditherVariation = 0.07f
            val transMapRes = R.drawable.lightmap_reveal
            val colorRes = R.drawable.grad_processing_640
            const val maxTransScale = 8.28f

            const val transAlpha = 0.0f
            val transPosition = PointF(0.0f, 0.0f)
            const val transScale = 0.0f
            const val tintIntensity = 0.48f
            const val tintSaturation = 1.2f
            val revealMode = TransitionLightConfig.RevealMode.VIEW

            /**
             * Process-wide caches filled by onInitialize and recycled and nulled by the last
             * destroy.
             */
            var bmpLightmap: Bitmap? = null
            var bmpColor: Bitmap? = null

            /** Number of initialized instances still sharing the cached bitmaps. */
            internal var users = 0
        }
    }
}
