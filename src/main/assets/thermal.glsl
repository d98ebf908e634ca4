precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D sTexture;
//__PARAMETERS__
void main() {
vec4 c = texture2D(sTexture, vTexCoord);
float n = maxPaletteColors - 1.0;
float l = clamp(dot(c.rgb, vec3(0.3, 0.59, 0.11)) + iMousey - 0.5, 0.0, 1.0) * n;
vec3 p = palette[0].rgb;
for (int i = 0; i < 9; i++) if (float(i) < n) p = mix(p, palette[i + 1].rgb, clamp(l - float(i), 0.0, 1.0));
gl_FragColor = vec4(mix(c.rgb, p, color_mix), 1.0);
//__PROGRAM_END__
}
