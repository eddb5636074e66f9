/*
 * Draws a lit outline around a rounded rectangle using an AGSL runtime shader. The shader
 * multiplies a gradient child shader by light from two reflection spots near the border edge.
 * Until uFinish is 1, it also masks that result by a soft disc that grows from a start point. Each
 * Kotlin method sets one uniform or the gradient child. getRenderEffect wraps the shader so the
 * content being drawn arrives as inputShader.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.shader

import android.graphics.PointF
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

/**
 * Names passed to the setters must match the uniforms and children declared in SHADER;
 * RuntimeShader rejects unknown names with an exception.
 */
class OutLineShader : RuntimeShader(SHADER) {

    companion object {
        /**
         * sdRoundRect returns signed pixel distance to the border, negative inside. For a 1000x500
         * resolution and border size 10, the half-extents are 490x240 around the center. reflLite
         * is 1 for any dist up to 0 and fades to 0 at 36 px outside the border. It then scales
         * that by how close the pixel is to the light position, with x scaled by aspect ratio so
         * the falloff is round. circle uses uv units: with uDistance 0.2, a pixel 0.5 away gets
         * alpha 0.7.
         */
        const val SHADER = """
        uniform shader inputShader;
        uniform shader gradientShader;
        uniform vec2 uResolution;
        uniform float uBorderSize;
        uniform float uTime;
        uniform float uCornerRadius;
        uniform float uGlowBorderSize;
        uniform vec2 uTopRightPos;
        uniform vec2 uBottomLeftPos;
        uniform vec2 uStartPoint;
        uniform float uDistance;
        uniform float uReflLightDistance;
        vec2 viewCenter = vec2(0.5);
        float reflRadius = 36.0;
        float reflAlbedo = 0.55;
        float invReflLightIntensity = 0.489;
        float lit = 0.2;
        float glowLit = 0.1;
        float glowRadius = 50.0;
        float glowSharpness = 14.0; 
        uniform int uFinish;
        
        float rand(vec2 uv) {
            return fract(sin(dot(uv, vec2(12.9898, 78.233))) * 43758.5453);
        }
                    
        float dither(vec2 uv, float variation) {
            return 1.0 + variation * 2.0 * (rand(uv * 10.0) - 0.5);
        }
        
        float sdRoundRect(vec2 fragCoord, vec2 center, vec2 size, float radius) {
            return length(max(abs(fragCoord - center) - size + radius, 0.0)) - radius;
        }
                    
        float sdCircle(vec2 fragCoord, vec2 center, vec2 size, float radius) {
            return length(fragCoord - center) - radius;
        }
        
                    vec4 circle(vec2 uv, vec2 pos, float rad, vec3 color) {
                float d = length(pos - uv) - rad;
                float t = clamp(d, 0.0, 1.0);
                return vec4(color, 1.0 - t);
            }
        
        float reflLite(vec2 pos, vec2 uv, float dist, vec4 view){
            float aspectRatio = uResolution.x / uResolution.y;
            vec2 litPos = vec2(pos.x * aspectRatio, pos.y);
            float reflLit = smoothstep(reflRadius, 0.0, dist);
            vec2 vuv = vec2(uv.x * aspectRatio, uv.y);
            reflLit *= smoothstep(uReflLightDistance, 0.1, distance(vuv, litPos));
            return reflLit;
        }
        
        vec3 rgb(float r, float g, float b) {
            return vec3(r / 255.0, g / 255.0, b / 255.0);
        }

        mat2 rotate2d(float _angle) {
            return mat2(cos(_angle),-sin(_angle),
                        sin(_angle),cos(_angle));
        }

        float gradientNoise(in vec2 uv) {
            const vec3 magic = vec3(0.06711056, 0.00583715, 52.9829189);
            return fract(magic.z * fract(dot(uv, magic.xy)));
        }
        
         vec4 main(vec2 fragCoord) {
            vec2 uv = fragCoord / uResolution.xy;
              
            vec4 view = inputShader.eval(uv * uResolution.xy);
            vec2 uBorderWidth = vec2(uBorderSize);
            vec2 viewSize = 0.5 * uResolution.xy - uBorderWidth;
            float aspectRatio = uResolution.x / uResolution.y;
            float dist = sdRoundRect(fragCoord.xy, viewCenter * uResolution.xy, viewSize, uCornerRadius);


            vec2 center = uStartPoint;
            vec4 background = vec4(0.0);
            vec3 circleColor = vec3(1.0);
            vec4 cir = circle(uv, center, uDistance, circleColor);
            vec4 layer_circle = mix(background,cir, cir.a);
              
            float glow = smoothstep(glowRadius * glowLit, 0.0, abs(dist));
            glow = pow(glow, glowSharpness);

            float topRightReflLit = reflLite(uTopRightPos / uResolution.xy, uv, dist, view);
            float bottomLeftRefLit = reflLite(uBottomLeftPos / uResolution.xy , uv, dist, view);

            float refl = pow(1. / pow(max(abs(dist), 1.), 0.7), invReflLightIntensity);
            refl = clamp(refl, 0., 1.);
            
            float totalRefLit = topRightReflLit + bottomLeftRefLit;
            
            float light = glow * glowLit; // add glow light
            light = max(light, refl * totalRefLit); // mix refl light 
            light += step(dist, 1.) * lit; // add directgional light on 

            vec4 gradient = gradientShader.eval(uv * uResolution.xy);

            if(uFinish == 1){
                return gradient * totalRefLit;
            }
             return gradient * layer_circle.a * totalRefLit;
            }
        """
    }

    /**
     * The gradient is sampled at the same pixel coordinate and supplies all output color; the
     * light terms only scale it.
     */
    fun updateGradient(shader: Shader) {
        setInputShader("gradientShader", shader)
    }

    /**
     * The position is in pixels; the shader divides it by uResolution before comparing it with uv.
     */
    fun updateTopRightPosition(pos: PointF) {
        setFloatUniform("uTopRightPos", pos.x, pos.y)
    }

    fun updateBottomLeftPosition(pos: PointF) {
        setFloatUniform("uBottomLeftPos", pos.x, pos.y)
    }

    /**
     * Resolution sets uv, the rectangle center and half-extents, and the aspect correction, so it
     * must be set for any of the other uniforms to line up.
     */
    fun updateResolution(width: Int, height: Int) {
        setFloatUniform("uResolution", width.toFloat(), height.toFloat())
    }

    /**
     * The border size is subtracted from each half-extent, insetting the rounded rectangle on all
     * sides.
     */
    fun updateBorderSize(size: Float) {
        setFloatUniform("uBorderSize", size)
    }

    fun updateGlowBorderSize(size: Float) {
        setFloatUniform("uGlowBorderSize", size)
    }

    /**
     * The corner radius is in pixels and rounds the inset rectangle used for the border distance.
     */
    fun updateCornerRadius(radius: Float) {
        setFloatUniform("uCornerRadius", radius)
    }

    fun updateTime(time: Float) {
        setFloatUniform("uTime", time)
    }

    /**
     * Unlike the corner positions, the start point is in normalized 0..1 uv coordinates and is not
     * divided by resolution.
     */
    fun updateStartPoint(x: Float, y: Float) {
        setFloatUniform("uStartPoint", x, y)
    }

    /**
     * This sets the disc radius in uv units. Alpha is full inside the radius and drops linearly to
     * 0 one uv unit beyond it.
     */
    fun updateDistance(distance: Float) {
        setFloatUniform("uDistance", distance)
    }

    /**
     * Light is full within 0.1 of each position, in aspect-corrected uv, and fades to 0 at this
     * distance when the value exceeds 0.1.
     */
    fun updateReflLightDistance(reflLightDistance: Float) {
        setFloatUniform("uReflLightDistance", reflLightDistance)
    }

    // 1: finish
    fun updateFinish(finish: Int) {
        // A value of 1 drops the disc mask so the whole reflected outline shows; any other value
        // keeps the mask.
        setIntUniform("uFinish", finish)
    }

    /**
     * The content of whatever this effect is applied to is bound to inputShader.
     */
    fun getRenderEffect(): RenderEffect = RenderEffect.createRuntimeShaderEffect(this, "inputShader")
}
