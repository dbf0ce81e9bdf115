/*
 * Groups stateless static adapters over platform and AndroidX calls: a rounded-edge lens
 * RenderEffect, a copy of EncoderProfiles into a CameraX proxy, typed Parcelable reads from Bundle
 * and Intent, a camera dynamic-range lookup, accessibility getters and an editor-bounds setter.
 * None of them share state or depend on call order.
 */
package app.solravan.android.ui.theme;

import android.content.Intent;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.hardware.camera2.CameraCharacteristics;
import android.media.EncoderProfiles;
import android.net.Uri;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorBoundsInfo;

import androidx.camera.camera2.internal.DynamicRangeConversions;
import androidx.camera.camera2.pipe.CameraMetadata;
import androidx.camera.camera2.pipe.compat.Camera2CameraMetadata;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.RectHelper_androidKt;

import java.util.ArrayList;

public abstract class Lens {

    /**
     * The lens: the content is blurred, then the pixels within [band] of the rounded edge sample the
     * content shifted along the edge normal by up to [bend], with a light rim toward the top-left.
     * The interior is left unshifted, so the centre stays flat.
     */
    public static RenderEffect effect(float width, float height, float radiusPx, float bandPx, float bendPx, float blurPx) {
        // In the shader, d is the signed distance to the rounded-rect outline (negative inside),
        // and edge climbs from 0 at band pixels inside to 1 on the outline; with band 20, a pixel
        // 10 px in gets edge 0.5 and shape 0.125, so it shifts by 0.125 * bend. The normal n is
        // nonzero only within radius of a side, so deeper pixels stay put even when band exceeds
        // radius, and the 0.0001 check avoids dividing by zero.
        RuntimeShader shader = new RuntimeShader("\n        uniform shader content;\n        uniform float2 size;\n        uniform float radius;\n        uniform float band;\n        uniform float bend;\n\n        half4 main(float2 p) {\n            float2 c = size * 0.5;\n            float2 q = abs(p - c) - (c - radius);\n            float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - radius;\n            float edge = clamp(1.0 + d / band, 0.0, 1.0);\n            float2 outward = sign(p - c) * max(q, 0.0);\n            float len = length(outward);\n            float2 n = len > 0.0001 ? outward / len : float2(0.0, 0.0);\n            float shape = edge * edge * edge;\n            half4 col = content.eval(p - n * shape * bend);\n            float light = clamp(dot(n, normalize(float2(-0.55, -0.84))), 0.0, 1.0);\n            col.rgb += half3(pow(edge, 6.0) * light * 0.22);\n            return col;\n        }\n    ");
        // Uniform names must match the declarations in the shader text, and size is a float2, so
        // width and height go in one call.
        shader.setFloatUniform("size", width, height);
        shader.setFloatUniform("radius", radiusPx);
        shader.setFloatUniform("band", bandPx);
        shader.setFloatUniform("bend", bendPx);
        // createChainEffect(outer, inner) runs inner first, so the content is blurred before the
        // lens shader samples it, and the name content binds that input to the shader's uniform
        // shader. A new RuntimeShader is built on each call.
        return RenderEffect.createChainEffect(RenderEffect.createRuntimeShaderEffect(shader, "content"), RenderEffect.createBlurEffect(blurPx, blurPx, Shader.TileMode.CLAMP));
    }

    /**
     * Copies each audio and video profile, in the platform's list order, into CameraX proxies;
     * arguments are positional, so each create call must keep its parameter order, and empty
     * profile lists give empty proxy lists.
     */
    public static EncoderProfilesProxy.ImmutableEncoderProfilesProxy from(EncoderProfiles profiles) {
      int defaultDurationSeconds = profiles.getDefaultDurationSeconds();
      int recommendedFileFormat = profiles.getRecommendedFileFormat();
      ArrayList audioProfiles = new ArrayList<>();
      // Both create calls take the codec before the media type.
      for (EncoderProfiles.AudioProfile audio : profiles.getAudioProfiles()) {
        audioProfiles.add(EncoderProfilesProxy.AudioProfileProxy.create(audio.getCodec(), audio.getMediaType(), audio.getBitrate(), audio.getSampleRate(), audio.getChannels(), audio.getProfile()));
      }
      ArrayList videoProfiles = new ArrayList<>();
      for (EncoderProfiles.VideoProfile video : profiles.getVideoProfiles()) {
        videoProfiles.add(EncoderProfilesProxy.VideoProfileProxy.create(video.getCodec(), video.getMediaType(), video.getBitrate(), video.getFrameRate(), video.getWidth(), video.getHeight(), video.getProfile(), video.getBitDepth(), video.getChromaSubsampling(), video.getHdrFormat()));
      }
      return EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(defaultDurationSeconds, recommendedFileFormat, audioProfiles, videoProfiles);
    }

    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
      return bundle.getParcelable(key, clazz);
    }

    public static ArrayList<Bundle> getParcelableArrayList(Bundle bundle, String key) {
      return bundle.getParcelableArrayList(key, Bundle.class);
    }

    /**
     * The key is the literal value of Intent.EXTRA_STREAM, and its items are read as Uri.
     */
    public static ArrayList<Uri> getParcelableArrayListExtra(Intent intent) {
      return intent.getParcelableArrayListExtra("android.intent.extra.STREAM", Uri.class);
    }

    public static Object getParcelableExtra(Intent intent, String name, Class clazz) {
      return intent.getParcelableExtra(name, clazz);
    }

    public static DynamicRange getRecommended10BitDynamicRange(CameraMetadata cameraMetadata) {
      // The cast requires a Camera2CameraMetadata and throws ClassCastException for any other
      // kind, and an absent characteristic makes the method return null instead of converting.
      Long profile = (Long) ((Camera2CameraMetadata) cameraMetadata).get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE);
      if (profile != null) {
        return DynamicRangeConversions.INSTANCE.profileToDynamicRange(profile);
      }
      return null;
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
      return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
      return info.isTextSelectable();
    }

    public static final void setEditorBoundsInfo(CursorAnchorInfo.Builder builder, Rect rect) {
      // The same Compose Rect, converted twice into separate RectF objects, serves as both the
      // editor bounds and the handwriting bounds.
      builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(RectHelper_androidKt.toAndroidRectF(rect)).setHandwritingBounds(RectHelper_androidKt.toAndroidRectF(rect)).build());
    }
}
