/*
 * Draws a toolbar background as a render effect: the content the effect is applied to, plus three
 * tinted light-map spots (top, left, right) stacked over a base color. The Kotlin setters write
 * colors, positions, scales, light-map sizes and bitmaps into the embedded shader's uniforms.
 * createShaderEffect wraps the shader so that the content arrives as inputShader. For each pixel,
 * main starts from the base color and composites the top, left and right spots in that order with
 * premultiplied over. It then adds the result, scaled by uAlpha, to the input.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

class ToolbarBackgroundShader: RuntimeShader(SHADER) {

    companion object {
        /**
         * Each spotXData maps the pixel's 0..1 coordinate into light-map space. The shorter axis
         * is rescaled by the aspect ratio so spots stay round, both values are divided by scale,
         * and pos is moved to 0.5 before multiplying by the map size in pixels. Example: in a
         * 400x100 view with pos (0.5,0.5) and scale 1, the centre pixel becomes uv (0.5,0.125),
         * minus (0,-0.375), giving (0.5,0.5), the map's centre. Spot alpha is color.a times the
         * sample's RGB length over sqrt(3), so a white texel gives full color.a.
         */
        const val SHADER = """
            uniform shader inputShader;
            uniform shader spotTopLightMapShader;
            uniform vec2 uTopLightMapSize;
            
            uniform shader spotLeftLightMapShader;
            uniform vec2 uLeftLightMapSize;

            uniform shader spotRightLightMapShader;
            uniform vec2 uRightLightMapSize;

            uniform vec2 uResolution;
            uniform float uTime;

            uniform vec4 uBaseColor;

            uniform vec4 uTopColor;
            uniform vec4 uLeftColor;
            uniform vec4 uRightColor;
            uniform vec2 uTopSpotPosition;
            uniform vec2 uLeftSpotPosition;
            uniform vec2 uRightSpotPosition;
            uniform float uTopSpotScales;
            uniform float uLeftSpotScales;
            uniform float uRightSpotScales;
            uniform float uAlpha;
            
            const float QPI = 3.141592 * 0.25;

            vec2 relativeUv(vec2 uv, vec2 pos, float scale, float stretch) {
                float asp = uResolution.x / uResolution.y;
                asp = mix(asp, stretch, step(0.01, stretch));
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

            vec4 spotTopData(vec2 uv, vec4 color, vec2 pos, float scale) {
                float asp = uResolution.x / uResolution.y;
                if (asp > 1) {
                    pos.y /= asp;
                    uv.y /= asp;
                } else {
                    pos.x *= asp;
                    uv.x *= asp;
                }
                pos /= scale;
                uv /= scale;
                uv -= pos - vec2(0.5); // transl
                vec4 spot = spotTopLightMapShader.eval(uv * uTopLightMapSize);
                float alpha = color.a * length(spot.rgb) / sqrt(3);
                return vec4(color.a * spot.rgb * color.rgb, alpha);
            }

             vec4 spotLeftData(vec2 uv, vec4 color, vec2 pos, float scale) {
                float asp = uResolution.x / uResolution.y;
                if (asp > 1) {
                    pos.y /= asp;
                    uv.y /= asp;
                } else {
                    pos.x *= asp;
                    uv.x *= asp;
                }
                pos /= scale;
                uv /= scale;
                uv -= pos - vec2(0.5); // transl
                vec4 spot = spotLeftLightMapShader.eval(uv * uLeftLightMapSize);
                float alpha = color.a * length(spot.rgb) / sqrt(3);
                return vec4(color.a * spot.rgb * color.rgb, alpha);
            }

             vec4 spotRightData(vec2 uv, vec4 color, vec2 pos, float scale) {
                float asp = uResolution.x / uResolution.y;
                if (asp > 1) {
                    pos.y /= asp;
                    uv.y /= asp;
                } else {
                    pos.x *= asp;
                    uv.x *= asp;
                }
                pos /= scale;
                uv /= scale;
                uv -= pos - vec2(0.5); // transl
                vec4 spot = spotRightLightMapShader.eval(uv * uRightLightMapSize);
                float alpha = color.a * length(spot.rgb) / sqrt(3);
                return vec4(color.a * spot.rgb * color.rgb, alpha);
            }

            vec4 main(vec2 fragCoord) {
                vec2 uv = fragCoord / uResolution;
                
                vec4 spots = uBaseColor;
 
                vec4 top = spotTopData((fragCoord / uResolution.xy), uTopColor, uTopSpotPosition, uTopSpotScales);
                spots = top + spots * (1 - top.a); // using premult

                vec4 left = spotLeftData(uv, uLeftColor, uLeftSpotPosition, uLeftSpotScales);
                spots = left + spots * (1 - left.a); // using premult 
                
                vec4 right = spotRightData(fragCoord / uResolution, uRightColor, uRightSpotPosition, uRightSpotScales);
                spots = right + spots * (1 - right.a); // using premult

                 return  inputShader.eval(fragCoord) + spots * uAlpha; // using premult
            }
        """
    }

    fun updateTime(time: Float) {
        this.setFloatUniform("uTime", time)
    }

    /**
     * Give the drawn area's size in pixels, and keep it nonzero, because every fragment coordinate
     * is divided by it. The width-to-height ratio also decides which axis the spot mapping
     * rescales.
     */
    fun updateResolution(width: Int, height: Int) {
        this.setFloatUniform("uResolution", width.toFloat(), height.toFloat())
    }

    /**
     * Scales the whole composited layer, base color included, before it is added to the input; 0
     * leaves the input unchanged.
     */
    fun updateAlpha(alpha: Float) {
        this.setFloatUniform("uAlpha", alpha)
    }

    /**
     * Color.valueOf splits the ARGB int into 0..1 floats; this color is the bottom of the stack
     * that the spots are composited over.
     */
    fun updateBackgroundColor(color: Int) {
        val colorValue = Color.valueOf(color)
        this.setFloatUniform("uBaseColor", colorValue.red(), colorValue.green(), colorValue.blue(), colorValue.alpha())
    }

    /**
     * The shader multiplies the light-map sample by this RGB and by this alpha, so alpha sets the
     * spot's strength.
     */
    fun updateTopColor(color: Int) {
        val colorValue = Color.valueOf(color)
        this.setFloatUniform("uTopColor", colorValue.red(), colorValue.green(), colorValue.blue(), colorValue.alpha())
    }

    /**
     * Uses the same 0..1 view coordinates as the pixel; this point lands on the centre of the
     * light map.
     */
    fun updateTopPosition(x: Float, y:Float) {
        this.setFloatUniform("uTopSpotPosition", x, y)
    }

    /**
     * Divides distances from the spot position before sampling, so 2 draws the map twice as large;
     * it must be nonzero.
     */
    fun updateTopScale(scale: Float) {
        this.setFloatUniform("uTopSpotScales", scale)
    }

    /**
     * With DECAL tiling, samples outside the bitmap are transparent, so the spot ends at the
     * bitmap's edge instead of repeating. The bitmap size is stored because the shader multiplies
     * its coordinate by it to get pixels.
     */
    fun updateTopLightMap(bitmap: Bitmap) {
        this.setInputBuffer("spotTopLightMapShader", BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL))
        this.setFloatUniform("uTopLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * These work like the top-spot setters, but for the left spot, which is composited over the
     * top one.
     */
    fun updateLeftColor(color: Int) {
        val colorValue = Color.valueOf(color)
        this.setFloatUniform("uLeftColor", colorValue.red(), colorValue.green(), colorValue.blue(), colorValue.alpha())
    }

    fun updateLeftPosition(x: Float, y:Float) {
        this.setFloatUniform("uLeftSpotPosition", x, y)
    }

    fun updateLeftScale(scale: Float) {
        this.setFloatUniform("uLeftSpotScales", scale)
    }

    fun updateLeftLightMap(bitmap: Bitmap) {
        this.setInputBuffer("spotLeftLightMapShader", BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL))
        this.setFloatUniform("uLeftLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * These set the right spot, which is composited last and so lies over both other spots.
     */
    fun updateRightColor(color: Int) {
        val colorValue = Color.valueOf(color)
        this.setFloatUniform("uRightColor", colorValue.red(), colorValue.green(), colorValue.blue(), colorValue.alpha())
    }

    fun updateRightPosition(x: Float, y:Float) {
        this.setFloatUniform("uRightSpotPosition", x, y)
    }

    fun updateRightScale(scale: Float) {
        this.setFloatUniform("uRightSpotScales", scale)
    }

    fun updateRightLightMap(bitmap: Bitmap) {
        this.setInputBuffer("spotRightLightMapShader", BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL))
        this.setFloatUniform("uRightLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * The effect passes the content it is applied to in as inputShader, and the spot layer is
     * added to that content rather than blended over it.
     */
    fun createShaderEffect(): RenderEffect {
        val effect = RenderEffect.createRuntimeShaderEffect(this, "inputShader")
        return effect
    }
}
