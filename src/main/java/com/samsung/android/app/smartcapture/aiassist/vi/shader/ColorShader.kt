/*
 * Reveals a gradient shader through a soft disc around uStartPoint that grows with uDistance, as
 * an AGSL RuntimeShader applied through a RenderEffect. The centre and radius are in 0..1 view
 * fractions because main divides fragCoord by uResolution, while the gradient child is sampled in
 * raw view pixels. Setting uFinish to 1 skips the disc and returns the gradient everywhere.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.shader

import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

class ColorShader:RuntimeShader(SHADER) {

    companion object {
        const val SHADER = """
            uniform shader inputShader;
            uniform shader gradientShader;
            uniform vec2 uResolution;
            uniform vec2 uStartPoint;
            uniform float uDistance;
            uniform float uTime;
            uniform int uFinish;
            
            vec3 rgb_gradient(float x)
            {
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
            
            vec4 main(vec2 fragCoord) {
              vec2 uv = fragCoord / uResolution.xy;
              vec2 center = uStartPoint;
              vec4 background = vec4(0.0);
              vec3 color = vec3(1.0);
              vec4 cir = circle(uv, center, uDistance, color);
              vec4 layer_circle = mix(background,cir, cir.a);
              
            vec4 gradient = gradientShader.eval(uv * uResolution.xy);

            if(uFinish == 1){
                return gradient; 
            }
            return gradient * layer_circle.a;
            }
        """
    }
    fun getRenderEffect(): RenderEffect {
        // The content the effect is applied to is bound to the inputShader child declared in
        // SHADER.
        return RenderEffect.createRuntimeShaderEffect(this,"inputShader")
    }
    fun updateStartPoint(x: Float, y: Float) {
        setFloatUniform("uStartPoint", x, y)
    }
    fun updateDistance(distance: Float) {
        // circle gives alpha 1 within uDistance, falling linearly to 0 at uDistance + 1, and main
        // squares that alpha through mix. With centre (0.5, 0.5) and uDistance 0.2, uv (0.5, 1.0)
        // lies 0.3 beyond the rim, giving alpha 0.7, so the gradient is scaled by 0.49.
        setFloatUniform("uDistance", distance)
    }
    fun updateFinish(finish: Int) {
        // Any value other than 1 keeps the disc mask.
        setIntUniform("uFinish", finish)
    }
    fun updateGradient(shader: Shader) {
        // This takes any Shader, not only a bitmap, and it is sampled at fragCoord in view pixels.
        setInputShader("gradientShader",shader)
    }
    fun updateResolution(width: Int, height: Int) {
        // uResolution turns fragCoord into the 0..1 space of uStartPoint and uDistance, so it must
        // be nonzero.
        setFloatUniform("uResolution", width.toFloat(),height.toFloat())
    }
    fun updateTime(time: Float) {
        setFloatUniform("uTime", time)
    }
}
