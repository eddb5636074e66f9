/*
 * Tints a bitmap with an overlay of a gradient bitmap, but only where a spot-shaped light map
 * falls, as an AGSL RuntimeShader used through a RenderEffect. Callers load the three bitmap
 * children with updateBitmap, updateGradient and updateLightMap. They then set uResolution,
 * uStartPoint and uDistance; main divides by both uResolution and uDistance, so these must be
 * nonzero before drawing. The image and the light map are sampled through their own sizes, while
 * the gradient is sampled in raw view pixels.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.shader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader
import com.samsung.android.ocr.OcrUtils

class BackgroundShader : RuntimeShader(SHADER) {
    companion object {
        /**
         * Every uniform the Kotlin side sets must be declared here, the indexed uRect and
         * uDomainColor names for indexes 0 to MAX_COLOR_SIZE - 1 too; a name absent from this
         * source is rejected by RuntimeShader when set.
         */
        const val SHADER = """
            const int MAX_COLOR_SIZE = 4;
            uniform int uIsEnabled;
            uniform shader spotLightMapShader;
            uniform shader inputShader;
            uniform shader imageBitmapShader;
            uniform shader imageGradientShader;
            uniform vec2 uLightMapSize;
            uniform vec2 uResolution;
            uniform vec2 uStartPoint;
            uniform float uDistance;
            uniform vec2 uImageBitmapSize;
            uniform float uDiff;
            uniform float uTolerance;
            uniform float uTime;
            uniform float uStep;
            uniform vec4 uDomainColor;
            uniform vec4 uRect0, uRect1, uRect2, uRect3;
            uniform vec4 uDomainColor0, uDomainColor1, uDomainColor2, uDomainColor3;

            vec4 spotData(vec2 uv, vec4 color, vec2 pos, float scale) {
                float asp = uResolution.x / uResolution.y;
                pos.x *= asp;
                pos /= scale;
                pos -= vec2(0.5, 0.5);
                uv.x *= asp;
                uv /= scale; // scale by radius
                uv -= pos; // translate
                vec4 spot = spotLightMapShader.eval(uv * uLightMapSize);
                float alpha = color.a * length(spot.rgb) / sqrt(3);
                return vec4(color.a * spot.rgb * color.rgb, alpha);
            }
            
            vec3 rgb_gradient(float x) {
                vec3 p = abs(fract(x + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);
                return clamp(p - 1.0, 0.0, 1.0);
            }
            
            vec4 circle(vec2 uv, vec2 pos, float rad, vec3 color) {
                float d = length(pos - uv) - rad;
                float t = clamp(d, 0.0, 1.0);
                return vec4(color, 1.0 - t);
            }

            vec3 rgb(float r, float g, float b) {
                return vec3(r / 255.0, g / 255.0, b / 255.0);
            }
            
            mat2 rotate2d(float _angle){
                return mat2(cos(_angle),-sin(_angle),
                            sin(_angle),cos(_angle));
            }
            vec3 colorDodge (vec3 target, vec3 blend){
                return target / (1.0 - blend);
            }

            vec3 overlay (vec3 target, vec3 blend){
                vec3 temp;
                temp.x = (target.x > 0.5) ? (1.0-(1.0-2.0*(target.x-0.5))*(1.0-blend.x)) : (2.0*target.x)*blend.x;
                temp.y = (target.y > 0.5) ? (1.0-(1.0-2.0*(target.y-0.5))*(1.0-blend.y)) : (2.0*target.y)*blend.y;
                temp.z = (target.z > 0.5) ? (1.0-(1.0-2.0*(target.z-0.5))*(1.0-blend.z)) : (2.0*target.z)*blend.z;
                return temp;
            }

            float blendColorBurn(float base, float blend) {
                return (blend==0.0)?blend:max((1.0-((1.0-base)/blend)),0.0);
            }
            
            vec3 blendColorBurn(vec3 base, vec3 blend) {
                return vec3(blendColorBurn(base.r,blend.r),blendColorBurn(base.g,blend.g),blendColorBurn(base.b,blend.b));
            }
            
            vec3 blendColorBurn(vec3 base, vec3 blend, float opacity) {
                return (blendColorBurn(base, blend) * opacity + base * (1.0 - opacity));
            }
            
            float blendOverlay(float base, float blend) {
                return base<0.5?(2.0*base*blend):(1.0-2.0*(1.0-base)*(1.0-blend));
            }
            
            vec3 blendOverlay(vec3 base, vec3 blend) {
                return vec3(blendOverlay(base.r,blend.r),blendOverlay(base.g,blend.g),blendOverlay(base.b,blend.b));
            }
            
            vec3 blendOverlay(vec3 base, vec3 blend, float opacity) {
                return (blendOverlay(base, blend) * opacity + base * (1.0 - opacity));
            }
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
            
            float lightmap(vec2 uv, vec2 pos, float scale, float intensity, float stretch) {
                uv = relativeUv(uv, pos, scale, stretch);
                return length(spotLightMapShader.eval(uv * uLightMapSize).rgb) / sqrt(3) * intensity;
            }
            
            vec2 rotate(vec2 p, float angle) {
                float r = radians(angle);
                float s = sin(r);
                float c = cos(r);
                return mat2(c, -s, s, c) * p;
            }   
            vec4 main(vec2 fragCoord) {
                vec2 uv = fragCoord / uResolution.xy;

                vec2 center = uStartPoint;
                vec4 image = imageBitmapShader.eval((fragCoord / uResolution.xy) * uImageBitmapSize);
                
                float circle_layer = lightmap(uv, center, uDistance, 2.0, 1.0);

//                vec4 gradient = vec4(vec3(uv.x,uv.y,0.9),1.0);
                vec4 gradient = imageGradientShader.eval(uv * uResolution.xy);                
                vec4 tintColor = gradient;
                vec4 blend = vec4(blendOverlay(image.rgb, tintColor.rgb, 0.8), 1.0);
                return vec4(mix(image, blend , circle_layer).rgb * image.a, image.a);
            }
        """
    }

    fun updateBitmap(bitmap: Bitmap) {
        // The bitmap is stretched over the whole resolution because main samples it at (fragCoord
        // / uResolution) * uImageBitmapSize: with a 1080x2400 resolution and a 540x1200 bitmap,
        // pixel (540, 1200) reads texel (270, 600). DECAL makes samples beyond the bitmap edges
        // transparent.
        setInputBuffer("imageBitmapShader",BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL))
        // This must be set again whenever a bitmap of another size is passed, or lookups keep
        // using the old dimensions.
        setFloatUniform("uImageBitmapSize",bitmap.width.toFloat(),bitmap.height.toFloat())
    }
    fun updateStartPoint(x: Float, y: Float) {
        // x and y are fractions of uResolution, not pixels, since main compares them with
        // fragCoord / uResolution; (0.5, 0.5) centres the light spot on the view.
        setFloatUniform("uStartPoint", x, y)
    }
    fun updateDistance(distance: Float) {
        // uDistance scales the light map around uStartPoint. relativeUv maps a point uv to (uv -
        // start) / uDistance + 0.5, because the stretch of 1.0 that main passes sets the aspect
        // factor to 1. With start (0.5, 0.5) and uDistance 0.5, uv (0.75, 0.5) lands on (1.0,
        // 0.5), the light map's right edge. A zero distance divides by zero.
        setFloatUniform("uDistance", distance)
    }
    fun updateGradient(bitmap: Bitmap) {
        // The gradient is read at fragCoord in view pixels and is not scaled. main blends its
        // colour over the image with overlay at 0.8 opacity, mixes that result with the image by
        // the light-map weight, then multiplies the rgb by the image alpha.
        setInputBuffer("imageGradientShader",BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL))
    }
    fun updateLightMap(bitmap: Bitmap) {
        // The weight is the length of the light-map texel's rgb divided by sqrt(3), times 2. A
        // white texel gives 2.0, while a black texel, or any point outside the map (DECAL), gives
        // 0 and leaves the image unchanged.
        setInputBuffer("spotLightMapShader",BitmapShader(bitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL))
        setFloatUniform("uLightMapSize", bitmap.width.toFloat(),bitmap.height.toFloat())
    }
    fun updateResolution(width: Int, height: Int) {
        // This sets the divisor that turns fragCoord into 0..1 coordinates for the image, the
        // start point and the light map, so it must match the drawn area in pixels and be nonzero.
        setFloatUniform("uResolution", width.toFloat(),height.toFloat())
    }
    fun updateTime(time: Float) {
        setFloatUniform("uTime", time)
    }
    /**
     * Sets the uDomainColor uniform from the colour's RGBA components.
     */
    fun updateDomainColor(colorInt: Int) {
        // Color.valueOf splits the ARGB int into 0..1 floats: 0xFF336699 gives red 0.2, green 0.4,
        // blue 0.6 and alpha 1.0.
        val color = Color.valueOf(colorInt)
        setFloatUniform("uDomainColor",color.red(),color.green(),color.blue(),color.alpha())
    }
    /**
     * Sets uRect and uDomainColor uniforms whose names carry the index; the shader declares them
     * for indexes 0 to 3, and setFloatUniform throws for any other.
     */
    fun updateRect(index:Int,rect: Rect,colorInt: Int) {
        val color = Color.valueOf(colorInt)
        // Uniform names are suffixed with the rect index
        val rectAttribute = OcrUtils.concatWithInt(index, "uRect")
        val colorAttribute = OcrUtils.concatWithInt(index, "uDomainColor")
        // The rect is packed as left, top, right, bottom in integer pixel values, not normalised
        // like uStartPoint.
        setFloatUniform(rectAttribute, rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        setFloatUniform(colorAttribute,color.red(),color.green(),color.blue(),color.alpha())
    }

    fun getRenderEffect(): RenderEffect {
        // RenderEffect supplies the content it is applied to as the child named inputShader, so
        // that name must stay declared in SHADER.
        return RenderEffect.createRuntimeShaderEffect(this,"inputShader")
    }

}
