/*
 * Static helpers that set float uniforms on a RuntimeShader and read typed parcelables from a
 * Bundle or Intent. Each uniform name passed to setFloatUniform must match a uniform declared in
 * the shader source with the same number of float components, or the call throws. The typed
 * getParcelable, getParcelableExtra and ResolveInfoFlags calls used here exist only on API 33 and
 * later, as does RuntimeShader.
 */
package app.solravan.android.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RuntimeShader;
import android.graphics.drawable.Icon;
import android.os.Bundle;

public abstract class ApiHelper {
    public static void setTime(
            RuntimeShader shader,
            float time)
    {
        shader.setFloatUniform("time", time);
    }

    public static void setSize(
            RuntimeShader shader,
            float width,
            float height)
    {
        shader.setFloatUniform("size", width, height);
    }

    public static void setBreathPeriod(RuntimeShader shader) {
        // The breathing period is fixed here rather than taken from the caller, so changing it
        // means editing this constant.
        shader.setFloatUniform("breathPeriod", 6.0F);
    }

    public static Object getPicture(Bundle bundle) {
        // Returns null when the key is absent or holds another type; callers must cast the Object
        // result.
        return bundle.getParcelable("android.picture", Bitmap.class);
    }

    public static Object getPictureIcon(Bundle bundle) {
        return bundle.getParcelable("android.pictureIcon", Icon.class);
    }

    public static Object getIntentExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        // Zero means no resolve flags are set.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static void setOrigin(
            RuntimeShader shader,
            float x,
            float y)
    {
        shader.setFloatUniform("origin", x, y);
    }

    public static void setCell(
            RuntimeShader shader,
            float value)
    {
        shader.setFloatUniform("cell", value);
    }

    public static void setPulsePeriod(RuntimeShader shader) {
        // Fixed like the breath period, so callers cannot vary the pulse length.
        shader.setFloatUniform("pulsePeriod", 4.5F);
    }

    public static void setPulse(
            RuntimeShader shader,
            float value)
    {
        shader.setFloatUniform("pulse", value);
    }

    public static void setGlowColor(
            RuntimeShader shader,
            float red,
            float green,
            float blue,
            float alpha)
    {
        shader.setFloatUniform("glowColor", red, green, blue, alpha);
    }

    public static void setLineColor(
            RuntimeShader shader,
            float red,
            float green,
            float blue,
            float alpha)
    {
        shader.setFloatUniform("lineColor", red, green, blue, alpha);
    }
}
