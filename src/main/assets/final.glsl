precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D sTexture;
uniform sampler2D fbo;
vec2 uv;
//__PARAMETERS__
void main() {
uv = vTexCoord;
vec4 rgb = texture2D(sTexture, uv);
gl_FragColor = texture2D(fbo, uv);
//__PROGRAM_END__
}
