/*
 * Robolectric tests that drive the app's screens end to end. setUp gives shared storage 1000
 * blocks of which 400 are free, registers MediaProvider under the MediaStore authority and writes
 * two pictures of 1000 and 2000 bytes and one 5000-byte movie, so the clean tab can be checked
 * against known sizes. Small helpers open a screen through its full setup, click a view by id and
 * take the next started intent.
 */
package com.brarefen.speedtest;

import static com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize;
import static com.brarefen.speedtest.StartApp.idle;
import static com.brarefen.speedtest.StartApp.launch;
import static com.brarefen.speedtest.StartApp.next;
import static com.brarefen.speedtest.StartApp.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.common.baseUi.AboutActivity;
import com.brarefen.common.baseUi.FeedbackActivity;
import com.brarefen.common.baseUi.UserPrivacyOrAgreementActivity;
import com.brarefen.common.utils.SharedPreferencesUtil;
import com.brarefen.speedtest.adapter.FIlesClearRecyclerAdapter;
import com.brarefen.speedtest.ui.clear.BatteryActivity;
import com.brarefen.speedtest.ui.clear.MobileInfoActivity;
import com.brarefen.speedtest.ui.clear.PictureAndVideoActivity;
import com.brarefen.speedtest.ui.launcher.LauncherActivity;
import com.brarefen.speedtest.ui.main.MainActivity;
import com.brarefen.speedtest.ui.main.fragment.CentreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The test application, used for preferences, app ops, broadcasts and the cache directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** MediaStore: the files in shared storage's Pictures and Movies. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row is the file's path and length in projection order, so the projection must
            // have exactly two columns or addRow throws; image URIs list Pictures and any other
            // URI lists Movies.
            MatrixCursor cursor = new MatrixCursor(projection);
            // listFiles order is not fixed, so the tests do not rely on which file comes first.
            for (File file : folder(uri.getPath().contains("images") ? "Pictures" : "Movies").listFiles()) {
                cursor.addRow(new Object[]{file.getPath(), file.length()});
            }
            return cursor;
        }

        /**
         * Returning true lets the provider be created; the write methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private static File folder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs makes the folder exist before it is listed or written to.
        folder.mkdirs();
        return folder;
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the given count of zero bytes, so the file length equals bytes.
            out.write(new byte[bytes]);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so views and listeners exist when the test touches
        // them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Intent started(Activity activity) {
        // Returns the next intent the activity started and removes it from the queue, or null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        // Gives the environment an external storage directory before anything reads it.
        ShadowEnvironment.addExternalDir("sdcard");
        // 1000 total blocks, 400 free and 400 available, so used space is 600 blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        // Registers MediaProvider under the MediaStore authority so the app's queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Pictures hold 3000 bytes in two files and Movies 5000 bytes in one, 8000 in all.
        write(new File(folder("Pictures"), "a.jpg"), 1000);
        write(new File(folder("Pictures"), "b.jpg"), 2000);
        write(new File(folder("Movies"), "c.mp4"), 5000);
    }

    private void setAllFilesAccess(int mode) {
        // Sets the all-files-access app op for this app's uid and package to the given mode.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    private MainActivity centreTab() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tv_tab_centre);
        // idle is called so the committed tab transaction has run before the test looks for the
        // fragment.
        idle();
        return main;
    }

    @Test
    public void agreeOpensMainAndIsRemembered() throws Exception {
        Activity launcher = launch();
        // First launch shows the consent dialog; yes must open the main screen, finish the
        // launcher and store the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(MainActivity.class.getName(), next(launcher));
        assertTrue(launcher.isFinishing());
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        Activity launcher = launch();
        // No must finish the launcher without starting any screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(started(launcher));
    }

    @Test
    public void agreementLinkOpensThePageWithTheNames() throws Exception {
        Activity launcher = launch();
        // The agreement link starts the text page; its content must contain both names the
        // launcher passes in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement).performClick();
        Activity page = open(UserPrivacyOrAgreementActivity.class, started(launcher));
        assertEquals("用户协议", text(page, R.id.tv_title));
        String text = text(page, R.id.tv_content);
        assertTrue(text, text.contains("李明德") && text.contains("网络引擎测速"));
    }

    @Test
    public void leavingDuringTheSplashShowsNothingAfterIt() throws Exception {
        // The launcher is destroyed straight after setup; after 2.5 s of sleep and an idle no
        // dialog may have appeared.
        Robolectric.buildActivity(LauncherActivity.class).setup().destroy();
        Thread.sleep(2500);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterLaunchAsksCameraAndOpensMainWhenDenied() throws Exception {
        // With the agreement already stored, launch must skip the dialog and ask for the camera
        // permission first.
        SharedPreferencesUtil.setArgeePrivacy(app, true);
        Activity launcher = launch();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        // A denied result must still lead to the main screen.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(MainActivity.class.getName(), next(launcher));
    }

    @Test
    public void centreTabShowsCentrePage() {
        MainActivity main = centreTab();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CentreFragment);
    }

    @Test
    public void cleanTabAsksForAccessThenShowsStorageAndMedia() {
        // Access starts off, so opening the main screen must start the system all-files-access
        // settings page, and the picture row shows only its label until data loads.
        setAllFilesAccess(AppOpsManager.MODE_IGNORED);
        MainActivity main = open(MainActivity.class, null);
        Intent settings = started(main);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("图片", text(main, R.id.tv_picture));
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is then allowed and an OK result for the settings intent is handed back to the
        // activity.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        // From setUp: total 1000 blocks, used 1000 minus 400 available.
        long total = 1000L * ShadowStatFs.BLOCK_SIZE, used = 600L * ShadowStatFs.BLOCK_SIZE;
        assertEquals("已用 " + byte2FitMemorySize(used) + " / 共 " + byte2FitMemorySize(total), text(main, R.id.tv_storage));
        assertEquals("图片 2个 " + byte2FitMemorySize(3000), text(main, R.id.tv_picture));
        assertEquals("视频 1个 " + byte2FitMemorySize(5000), text(main, R.id.tv_video));
        // Other is used space less 3000 picture bytes and 5000 movie bytes.
        assertEquals("其他 " + byte2FitMemorySize(used - 8000), text(main, R.id.tv_other));
        // The battery and device rows must each start their screen.
        click(main, R.id.tv_battery);
        assertEquals(BatteryActivity.class.getName(), next(main));
        click(main, R.id.tv_mobile);
        assertEquals(MobileInfoActivity.class.getName(), next(main));
    }

    @Test
    public void picturesScreenClearsCheckedFilesFromDiskAndGrid() {
        MainActivity main = open(MainActivity.class, null);
        // The picture row's intent opens the cleaning screen for pictures.
        click(main, R.id.tv_picture);
        PictureAndVideoActivity screen = open(PictureAndVideoActivity.class, started(main));
        idle();
        assertEquals("图片清理", text(screen, R.id.tv_title));
        RecyclerView grid = screen.findViewById(R.id.rv_files);
        FIlesClearRecyclerAdapter adapter = (FIlesClearRecyclerAdapter) grid.getAdapter();
        File checked = new File(adapter.getItem(0).getPath()), unchecked = new File(adapter.getItem(1).getPath());
        // Only the first file is ticked, through its row's checkbox.
        grid.getChildAt(0).findViewById(R.id.cb_check).performClick();
        click(screen, R.id.tv_clear);
        idle();
        assertFalse(checked.exists());
        assertTrue(unchecked.exists());
        assertEquals(1, adapter.getItemCount());
        // The first broadcast sent carries the deleted file's URI as its data.
        assertEquals(Uri.fromFile(checked), shadowOf(screen.getApplication()).getBroadcastIntents().get(0).getData());
        // Check-all must tick the one remaining row, and clearing again must delete its file and
        // empty the grid.
        click(screen, R.id.tv_check_all);
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
        click(screen, R.id.tv_clear);
        assertFalse(unchecked.exists());
        assertEquals(0, adapter.getItemCount());
    }

    private void sendBattery(int status, int health, int level) {
        // Sticky, so a screen opened later still receives the last state; voltage 3900 and
        // temperature 312, shown as 31.2℃, stay fixed.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, health).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        idle();
    }

    @Test
    public void batteryShowsStickyBroadcastAndFollowsChanges() {
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD, 45);
        BatteryActivity battery = open(BatteryActivity.class, null);
        int[] rows = {R.id.tv_level, R.id.tv_voltage, R.id.tv_temperature, R.id.tv_state, R.id.tv_health};
        // Expected texts of the five rows in order, separated by spaces.
        assertEquals("45% 3900mV 31.2℃ 充电中 良好", text(battery, rows));
        // A full status and overheat health must replace the earlier texts.
        sendBattery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_OVERHEAT, 100);
        assertEquals("100% 3900mV 31.2℃ 已充满 过热", text(battery, rows));
        // A status or health with no case keeps the text before it.
        sendBattery(0, BatteryManager.BATTERY_HEALTH_COLD, 99);
        assertEquals("99% 3900mV 31.2℃ 已充满 过热", text(battery, rows));
        // The back icon must finish the screen.
        click(battery, R.id.iv_left_back);
        assertTrue(battery.isFinishing());
    }

    @Test
    public void mobileInfoShowsWhatTheDeviceReports() {
        // A set model must appear in the model row beside the reported brand and screen width.
        ShadowBuild.setModel("Mi 10");
        MobileInfoActivity info = open(MobileInfoActivity.class, null);
        assertEquals(Build.BRAND + " Mi 10 " + info.getResources().getDisplayMetrics().widthPixels,
                text(info, R.id.tv_brand, R.id.tv_model, R.id.tv_width));
        click(info, R.id.iv_left_back);
        assertTrue(info.isFinishing());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(app.getCacheDir(), "page.tmp");
        // 1536 KiB is 1.5 MiB, so the centre tab shows 1.5M.
        write(cached, 1536 * 1024);
        MainActivity main = centreTab();
        assertEquals("1.5M", text(main, R.id.tv_cache_size));
        // The first row clears the cache: the file is gone and the size reads 0.0M.
        click(main, R.id.layout_1);
        assertFalse(cached.exists());
        assertEquals("0.0M", text(main, R.id.tv_cache_size));
    }

    @Test
    public void centreRowsOpenPrivacyFeedbackAndAbout() {
        MainActivity main = centreTab();
        // Rows 3, 2 and 4 open the privacy page, feedback and About, whose content is the app
        // label and version 1.0.
        click(main, R.id.layout_3);
        assertTrue(text(open(UserPrivacyOrAgreementActivity.class, started(main)), R.id.tv_content).contains("李明德"));
        click(main, R.id.layout_2);
        assertEquals(FeedbackActivity.class.getName(), next(main));
        click(main, R.id.layout_4);
        assertEquals("网络引擎测速\n版本 1.0", text(open(AboutActivity.class, started(main)), R.id.tv_content));
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        Activity feedback = open(FeedbackActivity.class, null);
        // An empty submit must show the prompt and keep the screen; text then brings the thanks
        // toast and closes it.
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("测速很准");
        click(feedback, R.id.btn_submit);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
