/*
 * Resolves resource ids and images for the plugin. Every id getter goes through
 * getResourcesIdByName, which queries the RePlugin plugin context, so the Context parameters of
 * those getters play no part in the lookup. Image helpers instead decode PNG files from a
 * dkmgame/resource folder on external storage, optionally scaled to the screen density. They wrap
 * the result as a BitmapDrawable or NinePatchDrawable and return null when storage is unmounted,
 * the file is absent or decoding fails.
 */
package cc.sylerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * @Description : 封装获取插件 Resource 资源相关类。
 */
public final class ResourcesUtil {

    /**
     * Resource type names passed to Resources.getIdentifier as the defType argument.
     */
    public static final String STRING = "string";
    public static final String ID = "id";
    public static final String STYLE = "style";
    public static final String LAYOUT = "layout";
    public static final String COLOR = "color";
    public static final String DIMEN = "dimen";
    public static final String DRAWABLE = "drawable";
    public static final String ANIM = "anim";
    public static final String MIPMAP = "mipmap";



    /**
     * The context argument is ignored; every lookup uses the plugin context's resources under the
     * fixed package cc.sylerel.extend1. A missing name returns 0 and is only logged, never
     * thrown.
     */
    private static int getResourcesIdByName(Context context,String resType, String resourcesName){
        Resources resources =  AkRePlugin.getPluginContext().getResources();
        AKLogUtil.d("AkRePlugin.getPluginContext()"+ AkRePlugin.getPluginContext());
        int id = resources.getIdentifier(resourcesName, resType, "cc.sylerel.extend1");
        if(id == 0){
            AKLogUtil.e( resourcesName + "资源文件读取不到！");
        }
        return id;
    }
    /**
     * Like the other id getters below, passes the plugin context, which getResourcesIdByName does
     * not use; a missing name yields 0.
     */
    public static int getAnimId(final Context context, String animName){
        return getResourcesIdByName(AkRePlugin.getPluginContext(),ANIM,animName);
    }
    public static int getDrawableId(final Context context, String drawableName){
        return getResourcesIdByName(AkRePlugin.getPluginContext(),DRAWABLE,drawableName);
    }
    public static int getLayoutId(final Context context, String layoutName) {
        return getResourcesIdByName(AkRePlugin.getPluginContext(), LAYOUT,
                layoutName);
    }
    public static int getViewID(final Context context, String viewId) {
        return getResourcesIdByName(AkRePlugin.getPluginContext(), ID,
                viewId);
    }
    public static int getColorId(final Context context, String colorName){
        return getResourcesIdByName(AkRePlugin.getPluginContext(), COLOR,
                colorName);
    }
    public static ColorStateList getColorState(final Activity context,String colorName){
        Resources resource = AkRePlugin.getPluginContext().getResources();
        // An unknown colorName gives id 0, for which getColorStateList throws
        // Resources.NotFoundException instead of returning null.
        ColorStateList csl = resource.getColorStateList(getColorId(context, colorName));
        return csl;
    }
    public static int getDimenId(final Context context,String dimenName){
        return getResourcesIdByName(AkRePlugin.getPluginContext(), DIMEN,
                dimenName);
    }
    public static int getMipmapId(final  Context context, String stringName) {
        return getResourcesIdByName(AkRePlugin.getPluginContext(), MIPMAP,
                stringName);
    }
    public static int getStringId(final  Context context, String stringName) {
        return getResourcesIdByName(AkRePlugin.getPluginContext(), STRING,
                stringName);
    }

    public static String getStringFormResouse(final Context context, String stringName) {
        // The id is resolved in the plugin package but read through the caller's context
        // Resources; a missing name gives id 0, and getString then throws
        // Resources.NotFoundException.
        return context.getResources().getString(getResourcesIdByName(AkRePlugin.getPluginContext(), STRING,
                stringName));
    }

    public static int getStyleId(final  Context context, String styleName) {
        return getResourcesIdByName(AkRePlugin.getPluginContext(), STYLE,
                styleName);
    }

    public static Drawable getDrawable(Context context,String name){
        // Loads dkmsdk_<name>.png as medium density (160 dpi), so it is scaled to the plugin's
        // screen density; null when the file cannot be read.
        Bitmap bitmap = getBitmap(AkRePlugin.getPluginContext(),name, DisplayMetrics.DENSITY_MEDIUM);
        return bitmap != null ? new BitmapDrawable(bitmap) : null;
    }

    public static NinePatchDrawable getNinePatchDrawable(final Context context,String name){
        // Uses the unprefixed <name>.png without density scaling, unlike the three-argument
        // overload.
        Bitmap bitmap = ResourcesUtil.getBitmap(name);
        NinePatchDrawable drawable = null;
        // getNinePatchChunk returns null unless the PNG carries a compiled nine-patch chunk; a plain
        // PNG then gives null, as a missing file does.
        if(bitmap != null && bitmap.getNinePatchChunk() != null){
            byte[] chunk = bitmap.getNinePatchChunk();
            // An empty Rect means no padding is applied, and the null last argument only names the
            // source for debugging.
            drawable = new NinePatchDrawable(
                    AkRePlugin.getPluginContext().getResources(), bitmap, chunk, new Rect(), null);
        }
        return drawable;
    }


    public static NinePatchDrawable getNinePatchDrawable(final Context context,String name,int inDensity){
        // The density is normalized first and the dkmsdk_-prefixed file is used; a bitmap without
        // a nine-patch chunk yields null, as in the overload above.
        Bitmap bitmap = ResourcesUtil.getBitmap(context,name,filterDensity(inDensity));
        NinePatchDrawable drawable = null;
        if(bitmap != null && bitmap.getNinePatchChunk() != null){
            byte[] chunk = bitmap.getNinePatchChunk();
            drawable = new NinePatchDrawable(
                    AkRePlugin.getPluginContext().getResources(), bitmap, chunk, new Rect(), null);
        }
        return drawable;
    }

    private static int filterDensity(int inDensity){
        // Keeps the six listed standard densities and maps any other value to medium, so 640
        // becomes 160 and such a bitmap is decoded as mdpi.
        switch (inDensity){
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_XXHIGH:
                break;
            default:
                inDensity = DisplayMetrics.DENSITY_MEDIUM;
                break;
        }
        return inDensity;
    }

    public static Bitmap getBitmap(final Context context,String name,int inDensity) {
        Bitmap bitmap = null;
        // Files are read only when external storage is mounted; otherwise null is returned without
        // touching the filesystem.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            StringBuilder filePath = new StringBuilder();
            filePath.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append("dkmgame").append(File.separator).append("resource")
                    .append(File.separator).append("dkmsdk_").append(name).append(".png");

            File file = new File(filePath.toString());
            if(file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // BitmapFactory scales by inTargetDensity / inDensity, so a 160-density file on a
                // 480 dpi screen is decoded at three times its pixel size.
                opts.inDensity = inDensity;
                opts.inTargetDensity = AkRePlugin.getPluginContext().getResources().getDisplayMetrics().densityDpi;
                bitmap = BitmapFactory.decodeFile(filePath.toString(),opts);
            }
        }
        return bitmap;
    }

    public static Drawable getDrawable(String name){
        Bitmap bitmap = ResourcesUtil.getBitmap(name);
        return bitmap != null ? new BitmapDrawable(bitmap) : null;
    }

    /**
     * The path is <external storage>/dkmgame/resource/<name>.png with no dkmsdk_ prefix.
     */
    public static Bitmap getBitmap(String name) {
        Bitmap bitmap = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            StringBuilder filePath = new StringBuilder();
            filePath.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append("dkmgame").append(File.separator).append("resource")
                    .append(File.separator).append(name).append(".png");

            File file = new File(filePath.toString());
            if(file.exists()) {
                // Without Options the file is decoded at its own pixel size, and decodeFile
                // returns null if the data cannot be decoded.
                bitmap = BitmapFactory.decodeFile(filePath.toString());
            }
        }
        return bitmap;
    }

}
