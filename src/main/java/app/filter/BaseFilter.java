/*
 * Builds one fragment shader per preset by joining a fixed header, one sampler uniform per map,
 * shared blend helpers and the subclass's body, then writes c with the image's own alpha. The
 * constructor decodes the map bitmaps right away. The GPUImage lifecycle then looks up sampler
 * locations in onInit, uploads the bitmaps as textures in onInitialized, binds them to units 1
 * onward before each draw and deletes them in onDestroy. The arrays mapIds, maps, textures and
 * samplers share one index per map.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * A preset look: a fragment shader over the image plus its map drawables (ids from
 * {@link FilterResources}), bound as the samplers inputImageTexture2, inputImageTexture3, ... in
 * the order given. The subclass gives the body of main(), which changes the colour {@code c}; the
 * helpers below read the maps: {@code tex} a map laid over the frame, {@code curve} a 1-row map
 * per channel, {@code grad} a 1-row map as a gradient.
 */
public class BaseFilter extends GPUImageFilter {

    private static final String HEAD = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n";
    /**
     * Every helper is compiled into each preset, used or not. overlay multiplies below 0.5 and
     * screens from 0.5 per channel, chosen by step. For example, b .25 and s .5 give 2 × .25 × .5
     * = .25.
     */
    private static final String HELPERS = ""
            + "vec3 tex(sampler2D m) { return texture2D(m, textureCoordinate).rgb; }\n"
            + "vec3 grad(sampler2D m, float x) { return texture2D(m, vec2(x, .5)).rgb; }\n"
            + "vec3 curve(sampler2D m, vec3 c) {\n"
            + "    return vec3(grad(m, c.r).r, grad(m, c.g).g, grad(m, c.b).b);\n"
            + "}\n"
            + "vec3 overlay(vec3 b, vec3 s) {\n"
            + "    return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(.5, b));\n"
            + "}\n"
            + "vec3 soft(vec3 b, vec3 s) { return (1.0 - 2.0 * s) * b * b + 2.0 * s * b; }\n"
            + "vec3 screen(vec3 b, vec3 s) { return 1.0 - (1.0 - b) * (1.0 - s); }\n"
            + "float luma(vec3 c) { return dot(c, vec3(.299, .587, .114)); }\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n";

    /**
     * Resource ids in sampler order: sampler i + 2 reads maps[i].
     */
    private final int[] mapIds;
    private final Bitmap[] maps;
    /**
     * GL texture names. They are NO_TEXTURE until onInitialized, and again after onDestroy.
     */
    private final int[] textures;
    private final int[] samplers;

    protected BaseFilter(Context context, String body, int... mapIds) {
        super(NO_FILTER_VERTEX_SHADER, shader(body, mapIds.length));
        this.mapIds = mapIds;
        maps = new Bitmap[mapIds.length];
        // Maps are lookup tables: keep their pixels as drawn, unscaled by screen density
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        for (int i = 0; i < mapIds.length; i++) {
            maps[i] = BitmapFactory.decodeResource(context.getResources(), mapIds[i], options);
        }
        textures = new int[mapIds.length];
        Arrays.fill(textures, OpenGlUtils.NO_TEXTURE);
        samplers = new int[mapIds.length];
    }

    private static String shader(String body, int mapCount) {
        StringBuilder s = new StringBuilder(HEAD);
        for (int i = 0; i < mapCount; i++) {
            // Numbering starts at 2, so two maps give inputImageTexture2 and inputImageTexture3.
            s.append("uniform sampler2D inputImageTexture").append(i + 2).append(";\n");
        }
        // The body only changes c and alpha comes straight from the image, so an empty body passes
        // the image through.
        return s.append(HELPERS).append(body).append("\n    gl_FragColor = vec4(c, t.a);\n}").toString();
    }

    /** The drawable ids of the maps, in sampler order. */
    public int[] getMapIds() {
        // Returns a copy, so callers cannot change the stored sampler order.
        return mapIds.clone();
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < samplers.length; i++) {
            // Needs the program that super.onInit links, so this must come after that call.
            samplers[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        for (int i = 0; i < maps.length; i++) {
            // Each map becomes a new texture. The false argument asks loadTexture not to recycle
            // the bitmap, so the maps stay available for a later re-init.
            textures[i] = OpenGlUtils.loadTexture(maps[i], OpenGlUtils.NO_TEXTURE, false);
        }
    }

    @Override
    protected void onDrawArraysPre() {
        // Unit 0 holds the image; the maps take units 1, 2, ...
        for (int i = 0; i < textures.length; i++) {
            // Map i uses unit i + 1, and its sampler uniform is set to that unit's index. Three
            // maps use units 1, 2 and 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(samplers[i], i + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the names, then resets them so a later init starts from NO_TEXTURE.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        Arrays.fill(textures, OpenGlUtils.NO_TEXTURE);
    }
}
