precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D sTexture;
//__PARAMETERS__
void main() {
vec4 c = texture2D(sTexture, vTexCoord + vec2(iMousex * 0.1, 0.0));
float l = dot(c.rgb, vec3(0.3, 0.59, 0.11));
l = mix(l, 1.0 - l, invert) * (0.9 + 0.1 * sin(iTime * 2.0));
gl_FragColor = vec4(mix(c.rgb, vec3(l), strength), 1.0);
//__PROGRAM_END__
}
