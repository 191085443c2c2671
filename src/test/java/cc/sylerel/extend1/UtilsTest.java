/*
 * Robolectric tests that run ResourcesUtil and CommonUtils against the host context supplied by
 * PluginTestBase, at a fixed xhdpi screen density. They cover name-to-id resource lookups, skin
 * images read from external storage, dp/px conversion, number formatting and padding, Base64 list
 * round trips, the soft keyboard and MD5. The expected sizes and rounded values below all depend
 * on the density of 2.0 that the class annotation sets.
 */
package cc.sylerel.extend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.sylerel.framework.util.CommonUtils;
import cc.sylerel.framework.util.ResourcesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The xhdpi qualifier gives a 320 dpi screen, a density of 2.0, which the pixel and bitmap-width
 * assertions below assume.
 */
@Config(qualifiers = "xhdpi")
public class UtilsTest extends PluginTestBase {

    @Test
    public void resourcesResolveToTheIdsOfRJava() {
        // Each lookup by name must give the same id as the generated R constant, so the names must
        // resolve in this package's resources.
        assertEquals(R.string.app_name, ResourcesUtil.getStringId(host, "app_name"));
        assertEquals(R.id.activity_main, ResourcesUtil.getViewID(host, "activity_main"));
        assertEquals(R.style.dkmpask_notice_ActDialog, ResourcesUtil.getStyleId(host, "dkmpask_notice_ActDialog"));
        assertEquals(R.layout.activity_main, ResourcesUtil.getLayoutId(host, "activity_main"));
        assertEquals(R.color.colorPrimaryDark, ResourcesUtil.getColorId(host, "colorPrimaryDark"));
        assertEquals(R.dimen.activity_vertical_margin, ResourcesUtil.getDimenId(host, "activity_vertical_margin"));
        assertEquals(R.mipmap.ic_launcher, ResourcesUtil.getMipmapId(host, "ic_launcher"));
        assertEquals("extend1", ResourcesUtil.getStringFormResouse(host, "app_name"));
        // The context passed here is null, so this test expects the color lookup to work without
        // one.
        assertEquals(0xFFFF4081, ResourcesUtil.getColorState(null, "colorAccent").getDefaultColor());
        // An unknown name gives 0 rather than an exception.
        assertEquals(0, ResourcesUtil.getDrawableId(host, "missing"));
        assertEquals(0, ResourcesUtil.getAnimId(host, "missing"));
    }

    @Test
    public void skinImagesLoadFromExternalStorageWithDensityFiltering() throws Exception {
        // External storage must be reported as mounted before the images can be read from it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "dkmgame/resource");
        dir.mkdirs();
        Bitmap skin = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The same 10x10 image is written under both file names, so a lookup of "skin" finds it
        // under either one.
        for (String name : new String[]{"dkmsdk_skin.png", "skin.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                skin.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Read as mdpi on an xhdpi screen: twice the size.
        assertEquals(20, ((BitmapDrawable) ResourcesUtil.getDrawable(host, "skin")).getBitmap().getWidth());
        // Decoding at DENSITY_XHIGH on an xhdpi screen keeps the width: 10 * 320 / 320 = 10.
        assertEquals(10, ResourcesUtil.getBitmap(host, "skin", DisplayMetrics.DENSITY_XHIGH).getWidth());
        // The overloads that take no context return the image at 10 px, so no density scaling is
        // applied.
        assertEquals(10, ResourcesUtil.getBitmap("skin").getWidth());
        assertEquals(10, ResourcesUtil.getDrawable("skin").getIntrinsicWidth());
        // A plain png carries no nine-patch chunk, so it gives no nine-patch.
        assertNull(ResourcesUtil.getNinePatchDrawable(host, "skin", DisplayMetrics.DENSITY_XHIGH));
        assertNull(ResourcesUtil.getNinePatchDrawable(host, "skin"));
        assertNull(ResourcesUtil.getDrawable(host, "missing"));
    }

    @Test
    public void dpAndPxConvertAtTheScreenDensity() {
        // 3 dp * 2.0 = 6 px.
        assertEquals(6, CommonUtils.dip2px(host, 3));
        // 5 px / 2.0 = 2.5 comes back as 3, so the conversion rounds half up and does not
        // truncate.
        assertEquals(3, CommonUtils.px2dip(host, 5));
    }

    @Test
    public void doubleFormatKeepsSignRoundsAndPadsTheFraction() {
        assertEquals("3.14", CommonUtils.doubleFormat(3.14159, 2));
        // Rounding 2.999 to 3 still gives two fraction digits, so the zeros are padded in.
        assertEquals("3.00", CommonUtils.doubleFormat(2.999, 2));
        assertEquals("0.05", CommonUtils.doubleFormat(0.05, 2));
        assertEquals("-0.05", CommonUtils.doubleFormat(-0.05, 2));
        // -2.5 at zero decimals gives -3, so a half is rounded away from zero.
        assertEquals("-3", CommonUtils.doubleFormat(-2.5, 0));
        assertEquals("12", CommonUtils.doubleFormat(12.4, 0));
        // The pad string is placed before "7" until the width of 3 is reached.
        assertEquals("ab7", CommonUtils.paddingLeft("7", 3, "ab"));
        // A value that is already longer than the width comes back unchanged.
        assertEquals("1234", CommonUtils.paddingZeroLeft("1234", 3));
        assertEquals(1024f, CommonUtils.power(2, 10), 0f);
        // A negative exponent gives 1, not 0.5.
        assertEquals(1f, CommonUtils.power(2, -1), 0f);
    }

    @Test
    public void objectsRoundTripThroughBase64() throws Exception {
        ArrayList<String> scenes = new ArrayList<>(Arrays.asList("a", "b"));
        // Encoding the list to a string and decoding it again must give an equal list.
        assertEquals(scenes, CommonUtils.String2SceneList(CommonUtils.SceneList2String(scenes)));
    }

    @Test
    public void keyboardTogglesAndHides() {
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling shows the soft input while it is hidden, and hideInput then closes it.
        CommonUtils.toggleInput(host);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        CommonUtils.hideInput(host, new View(host));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The MD5 digest of "abc" is expected as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.getMd5Str("abc"));
    }
}
