/*
 * Runs an AGSL runtime shader that samples an image bitmap for each pixel. If the pixel lies
 * inside one of 20 rectangles whose domain and sub-domain colors pass a closeness test, the shader
 * blends it toward a tint taken from a gradient bitmap. Every other pixel gets the image sample
 * unchanged. The Kotlin side only writes uniforms: it packs rectangles and color pairs into flat
 * vec4 arrays, wraps bitmaps as DECAL BitmapShaders with their sizes, and sets scalars. Because
 * main divides by uResolution and samples the image and gradient shaders, drawing depends on
 * updateResolution, updateBitmap and updateGradient having run first.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.shader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

/**
 * Uniform state lives on this one instance, and each setter overwrites only its own uniforms. The
 * three arrays below are reused across calls rather than reallocated.
 */
class ProcessingShader : RuntimeShader(SHADER){

    // 20 vec4 uniforms each, matching the shader's array sizes
    private val uRect = FloatArray(80)
    /**
     * Holds four floats per color in red, green, blue, alpha order, each in 0..1 as returned by
     * Color.valueOf. Entry i pairs with uRect entry i and uSubDomainColors entry i.
     */
    private val uDomainColors = FloatArray(80)
    /**
     * The shader uses each entry's alpha as a switch: at 0.5 or above, the per-pixel domain
     * luminance applies, and below it the fixed 0.8 luminance applies.
     */
    private val uSubDomainColors = FloatArray(80)

    /**
     * Writes colors by list index and uploads both arrays in full, so the shader always receives
     * all 20 slots. Slots past the end of a shorter list keep values from earlier calls. An index
     * of 20 or more throws ArrayIndexOutOfBoundsException.
     */
    private fun updateDomainColor(colorList: List<Int>, subColorList: List<Int>) {
        colorList.forEachIndexed { index, color ->
            Color.valueOf(color).apply {
                uDomainColors[index * 4] = red()
                uDomainColors[index * 4 + 1] = green()
                uDomainColors[index * 4 + 2] = blue()
                uDomainColors[index * 4 + 3] = alpha()
            }
        }
        subColorList.forEachIndexed { index, color ->
            Color.valueOf(color).apply {
                uSubDomainColors[index * 4] = red()
                uSubDomainColors[index * 4 + 1] = green()
                uSubDomainColors[index * 4 + 2] = blue()
                uSubDomainColors[index * 4 + 3] = alpha()
            }
        }
        setFloatUniform("uDomainColors", uDomainColors)
        setFloatUniform("uSubDomainColors", uSubDomainColors)
    }

    fun updateRectSize(size: Int) {
        setIntUniform("uRectSize", size)
    }

    /**
     * Packs each Rect as left, top, right, bottom in pixels, and the shader divides these by
     * uResolution. For example, Rect(100, 200, 300, 400) at index 2 fills uRect[8..11], and at
     * resolution 1000x800 it covers uv x 0.1..0.3 and y 0.25..0.5, edges included. Colors are
     * written in the same call, which keeps rect i aligned with color pair i.
     */
    fun updateRect(
        rectList: List<Rect>,
        colorList: List<Int>,
        subColorList: List<Int>
    ) {
        rectList.forEachIndexed { index, rect ->
            uRect[index * 4] = rect.left.toFloat()
            uRect[index * 4 + 1] = rect.top.toFloat()
            uRect[index * 4 + 2] = rect.right.toFloat()
            uRect[index * 4 + 3] = rect.bottom.toFloat()
        }
        setFloatUniform("uRect", uRect)
        updateDomainColor(colorList, subColorList)
    }

    /**
     * uAlpha is the final blend weight inside a matching rect: 0 keeps the image sample and 1 uses
     * the fully tinted color. The resulting rgb is then multiplied by the image alpha.
     */
    fun updateAlpha(alpha: Float) {
        setFloatUniform("uAlpha", alpha)
    }

    fun updateStartPoint(x: Float, y: Float) {
        setFloatUniform("uStartPoint", x, y)
    }

    /**
     * Every normalized coordinate in main divides by these values, so a zero width or height gives
     * non-finite coordinates.
     */
    fun updateResolution(width: Int, height: Int) {
        setFloatUniform("uResolution", width.toFloat(), height.toFloat())
    }

    fun updateTime(time: Float) {
        setFloatUniform("uTime", time)
    }

    /**
     * DECAL tiling makes lookups outside the bitmap return transparent black. The size uniform
     * lets the shader turn a normalized position into bitmap pixels through uv * uLightMapSize.
     */
    fun updateLightMap(bitmap: Bitmap) {
        setInputBuffer(
            "spotLightMapShader", BitmapShader(
                bitmap,
                Shader.TileMode.DECAL, Shader.TileMode.DECAL
            )
        )
        setFloatUniform("uLightMapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }


    fun updateDistance(distance: Float) {
        setFloatUniform("uDistance", distance)
    }


    /**
     * The shader samples at (fragCoord / uResolution) * uImageBitmapSize, which stretches the
     * bitmap over the whole resolution. For example, a 500x400 bitmap at resolution 1000x800 is
     * read at (75, 150) for fragCoord (150, 300).
     */
    fun updateBitmap(bitmap: Bitmap) {
        setInputBuffer(
            "imageBitmapShader", BitmapShader(
                bitmap,
                Shader.TileMode.DECAL, Shader.TileMode.DECAL
            )
        )
        setFloatUniform("uImageBitmapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * No size uniform is set here because the shader samples the gradient at uv * uResolution,
     * which equals fragCoord. The bitmap is therefore read one-to-one in pixels, and its rgba is
     * multiplied by 1.5 before use as the tint.
     */
    fun updateGradient(bitmap: Bitmap) {
        setInputBuffer(
            "imageGradientShader", BitmapShader(
                bitmap,
                Shader.TileMode.DECAL, Shader.TileMode.DECAL
            )
        )
    }

    fun getRenderEffect(): RenderEffect {
        return RenderEffect.createRuntimeShaderEffect(this, "inputShader")
    }

    /**
     * relativeUv scales one axis by the aspect ratio, or by the stretch value when it is 0.01 or
     * more. It then divides by scale and shifts so that pos maps to (0.5, 0.5). lightmap reads the
     * light map at that point and returns the rgb length divided by sqrt(3), times the intensity,
     * so a white texel yields exactly the intensity.
     */
    companion object {
        /**
         * main walks slots 0..19 in order and returns at the first slot whose rectangle contains
         * the pixel, so lower indices win where rectangles overlap. A slot is skipped when the
         * distance between the rgb2oklab values of its two colors is 0.1 or more. When the
         * sub-domain alpha is at least 0.5, luminance is 0.8 * clamp((d / sqrt(3))^3.5 * 2.3, 0,
         * 1), where d is the rgb distance from the image sample to the sub-domain color; otherwise
         * luminance is 0.8. For d / sqrt(3) = 0.5 this gives about 0.163.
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
            uniform vec4 uRect[20];
            uniform vec4 uDomainColors[20];
            uniform vec4 uSubDomainColors[20];
            uniform int uRectSize;
            uniform float uDistance;
            uniform vec2 uImageBitmapSize;
            uniform float uDiff;
            uniform float uTolerance;
            uniform float uTime;
            uniform float uStep;
            uniform float uAlpha;
            
            vec3 rgb2oklab(vec3 c)
            {
                float l = 0.4122214708 * c.r + 0.5363325363 * c.g + 0.0514459929 * c.b;
                float a = 0.2119034982 * c.r + 0.6806995451 * c.g + 0.1073969566 * c.b;
                float b = 0.0883024619 * c.r + 0.2817188376 * c.g + 0.6299787005 * c.b;
            
                float lr = pow(l, 1.0 / 3.0);
                float ar = pow(a, 1.0 / 3.0);
                float br = pow(b, 1.0 / 3.0);
            
                return vec3 (
                    0.2104542553 * lr + 0.7936177850 * ar - 0.0040720468 * br,
                    1.9779984951 * lr - 2.4285922050 * ar + 0.4505937099 * br,
                    0.0259040371 * lr + 0.7827717662 * ar - 0.8086757660 * br);
            }
            
            float color_difference(vec3 rgb1, vec3 rgb2)
            {
                vec3 oklab1 = rgb2oklab(rgb1);
                vec3 oklab2 = rgb2oklab(rgb2);
                return distance(oklab1, oklab2);
            }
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
            vec3 pinLight (vec3 target, vec3 blend){
                 vec3 temp;
                temp.x = (blend.x > 0.5) ? (max (target.x, 2.0*(blend.x-0.5))) : (min(target.x, 2.0*blend.x));
                temp.y = (blend.y > 0.5) ? (max (target.y, 2.0*(blend.y-0.5))) : (min(target.y, 2.0*blend.y));
                temp.z = (blend.z > 0.5) ? (max (target.z, 2.0*(blend.z-0.5))) : (min(target.z, 2.0*blend.z));
                return temp;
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
                
                float circle_layer = lightmap(uv, center, uDistance, 2.5, 1.0);

//                vec4 gradient = vec4(vec3(uv.x,uv.y,0.9),1.0) * 1.5;
                vec4 gradient = imageGradientShader.eval(uv * uResolution.xy) * 1.5;
                float uLuminance = 0.8;
                float uDomainDeltaRatio = 3.5;
                float uDomainStrength = 2.3;
                vec4 tintColor = gradient;
                for(int i = 0 ; i < 20 ; i++){
                    float diff = color_difference(uDomainColors[i].rgb, uSubDomainColors[i].rgb);
                    if(diff >= 0.1){
                        continue;
                    }                    
                    float mainDistance = length(image.rgb - uDomainColors[i].rgb);
                    float subDistance = length(image.rgb - uSubDomainColors[i].rgb);
                    float domainLuminance;
                    float luminance;
                    if(mainDistance > subDistance){
                        domainLuminance = uLuminance * clamp(pow(length(image.rgb - uSubDomainColors[i].rgb) / sqrt(3), uDomainDeltaRatio) * uDomainStrength, 0.0, 1.0);
                        luminance = mix(uLuminance, domainLuminance, step(0.5, uSubDomainColors[i].a));
                    }else{
                        domainLuminance = uLuminance * clamp(pow(length(image.rgb - uSubDomainColors[i].rgb) / sqrt(3), uDomainDeltaRatio) * uDomainStrength, 0.0, 1.0);
                        luminance = mix(uLuminance, domainLuminance, step(0.5, uSubDomainColors[i].a));
                    }
                    vec4 lightenColor = mix(image, tintColor, luminance);
                    float startX = uRect[i].x / uResolution.x;
                    float endX = uRect[i].z / uResolution.x;
                    float startY = uRect[i].y / uResolution.y;
                    float endY = uRect[i].a / uResolution.y;
                    if(startX <= uv.x && uv.x <= endX){
                        if(startY <= uv.y && uv.y <= endY){
                            return vec4(mix(image, lightenColor , uAlpha).rgb * image.a, image.a);
                        }
                    }
                }
                return image;
            }
        """
    }
}
