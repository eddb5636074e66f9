/*
 * Draws a coloured glow over a view's content with an AGSL runtime shader: it starts from a base
 * colour, lays three tinted light-map spots (top, left, right) over it, and adds the result to the
 * view's own pixels. Each update method writes one uniform or child shader, so callers set
 * resolution, light maps, colours, positions, scales and alpha, then attach the RenderEffect from
 * createShaderEffect to a view. The top, left and right setters are parallel and differ only in
 * which uniforms they feed.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

class ColorBackgroundShader : RuntimeShader(SHADER) {
    companion object {
        /**
         * For each spot, main normalizes the pixel, corrects for aspect ratio, divides by the spot
         * scale and shifts so the spot position lands at (0.5, 0.5), then samples the light map
         * there in bitmap pixels. Example: at 1000x500, pixel (500,250) with position (0.5,0.5)
         * and scale 1 gives uv (0.5,0.25) and pos (0.5,0.25), so uv ends at (0.5,0.5), the map's
         * centre. Layers blend premultiplied source-over as base, top, left, right, so right is
         * uppermost; a white texel yields alpha equal to color.a.
         */
        const val SHADER =
            """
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

    /**
     * The view's rendered content is bound to the inputShader uniform, which the shader evaluates
     * and then adds the spot colour onto.
     */
    fun createShaderEffect(): RenderEffect {
        return RenderEffect.createRuntimeShaderEffect(this, "inputShader")
    }

    /**
     * Scales the whole composited spot colour, base colour included, before it is added to the
     * content; 0 leaves the content unchanged.
     */
    fun updateAlpha(alpha: Float) {
        setFloatUniform("uAlpha", alpha)
    }

    /**
     * Sets the colour the spots are composited over; Color.valueOf splits the packed int into 0..1
     * floats passed as one vec4.
     */
    fun updateBackgroundColor(color: Int) {
        val c = Color.valueOf(color)
        setFloatUniform("uBaseColor", c.red(), c.green(), c.blue(), c.alpha())
    }

    /**
     * The alpha component acts as the spot's intensity, because the shader multiplies both the
     * tinted RGB and the derived alpha by it.
     */
    fun updateLeftColor(color: Int) {
        val c = Color.valueOf(color)
        setFloatUniform("uLeftColor", c.red(), c.green(), c.blue(), c.alpha())
    }

    /**
     * DECAL tiling makes samples outside the bitmap transparent, so the spot adds nothing beyond
     * the light map's edges.
     */
    fun updateLeftLightMap(bitmap: Bitmap) {
        setInputBuffer(
            "spotLeftLightMapShader", BitmapShader(
                bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL
            )
        )
        // The shader multiplies its normalized coordinates by this size to address bitmap pixels,
        // so it must match the bitmap just set.
        setFloatUniform("uLeftLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * Position is in fractions of the resolution, so (0.5, 0.5) puts the light map's centre at the
     * middle of the area.
     */
    fun updateLeftPosition(x: Float, y: Float) {
        setFloatUniform("uLeftSpotPosition", x, y)
    }

    /**
     * The shader divides the offset from the spot position by this value, so 2 makes the spot
     * twice as large and 0 divides by zero.
     */
    fun updateLeftScale(scale: Float) {
        setFloatUniform("uLeftSpotScales", scale)
    }

    /**
     * Sets the size the shader normalizes fragment coordinates by and takes the aspect ratio from;
     * both must be nonzero before drawing.
     */
    fun updateResolution(width: Int, height: Int) {
        setFloatUniform("uResolution", width.toFloat(), height.toFloat())
    }

    /**
     * Same as updateLeftColor but for the right spot, which is blended last and so lies above the
     * other two.
     */
    fun updateRightColor(color: Int) {
        val c = Color.valueOf(color)
        setFloatUniform("uRightColor", c.red(), c.green(), c.blue(), c.alpha())
    }

    fun updateRightLightMap(bitmap: Bitmap) {
        setInputBuffer(
            "spotRightLightMapShader", BitmapShader(
                bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL
            )
        )
        setFloatUniform("uRightLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    fun updateRightPosition(x: Float, y: Float) {
        setFloatUniform("uRightSpotPosition", x, y)
    }

    fun updateRightScale(scale: Float) {
        setFloatUniform("uRightSpotScales", scale)
    }

    fun updateTime(time: Float) {
        setFloatUniform("uTime", time)
    }

    fun updateTopColor(color: Int) {
        val c = Color.valueOf(color)
        setFloatUniform("uTopColor", c.red(), c.green(), c.blue(), c.alpha())
    }

    fun updateTopLightMap(bitmap: Bitmap) {
        setInputBuffer(
            "spotTopLightMapShader", BitmapShader(
                bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL
            )
        )
        setFloatUniform("uTopLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    fun updateTopPosition(x: Float, y: Float) {
        setFloatUniform("uTopSpotPosition", x, y)
    }

    fun updateTopScale(scale: Float) {
        setFloatUniform("uTopSpotScales", scale)
    }
}
