/*
 * Robolectric tests that the app's generated resource ids, manifest application attributes and
 * splash theme all resolve at runtime. Each test reads the shared application Context and its
 * Resources, and the tests need no particular order.
 */
package com.normetec.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.LayerDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdInRResolvesToItsResource() throws Exception {
    int count = 0;
    // Reflection walks every nested class of R; each field is static, so getInt takes a null
    // receiver.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
        // R field names replace dots with underscores, so the entry name is converted the same way
        // before comparing.
        assertEquals(name, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        // Only drawable, mipmap, raw and string entries get a content check; every other type is
        // checked only by its type and entry name.
        switch (type.getSimpleName()) {
          case "drawable":
          case "mipmap":
            assertNotNull(name, app.getDrawable(id));
            break;
          case "raw":
            try (InputStream in = res.openRawResource(id)) {
              assertNotNull(name, in);
            }
            break;
          case "string":
            assertTrue(name, !res.getString(id).isEmpty());
            break;
        }
        count++;
      }
    }
    // This total counts fields across all R nested classes, so adding or removing any resource
    // changes it.
    assertEquals(57, count);
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }

  @Test
  public void startedAppHasItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("GPS", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeDrawsItsBackground() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Index 0 in the result matches the single attribute requested here.
    TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
    assertEquals(R.drawable.ic_launcher_background, a.getResourceId(0, 0));
    assertTrue(a.getDrawable(0) instanceof LayerDrawable);
    // A TypedArray must be recycled once its values have been read.
    a.recycle();
  }
}
