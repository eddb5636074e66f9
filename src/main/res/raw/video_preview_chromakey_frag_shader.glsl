#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCoord;
uniform samplerExternalOES sTexture;
uniform vec3 uKeyColorHSVRangeMin;
uniform vec3 uKeyColorHSVRangeMax;
uniform float uSmoothness;
vec3 rgb2hsv(vec3 c) {
    vec4 k = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);
    vec4 p = mix(vec4(c.bg, k.wz), vec4(c.gb, k.xy), step(c.b, c.g));
    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));
    float d = q.x - min(q.w, q.y);
    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1.0e-10)), d / (q.x + 1.0e-10), q.x);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 hsv = rgb2hsv(color.rgb);
    vec3 below = max(uKeyColorHSVRangeMin - hsv, 0.0);
    vec3 above = max(hsv - uKeyColorHSVRangeMax, 0.0);
    float distance = length(below + above);
    float alpha = smoothstep(0.0, max(uSmoothness, 1.0e-4), distance);
    gl_FragColor = vec4(color.rgb, color.a * alpha);
}
