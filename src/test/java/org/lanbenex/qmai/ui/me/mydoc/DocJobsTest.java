/*
 * Drives the app under Robolectric against a seeded local server to check the downloaded-documents
 * list reached from the Me tab. The test writes a real file into the download directory. It
 * inserts two rows through DocDao: one points at that file and one at a path that does not exist.
 * It then opens the list and checks that the row with the missing file is removed from the table,
 * opens the remaining row through a view intent, and deletes it. Each test gets its own server,
 * started in setUp and stopped in tearDown, and host holds the seeded user id under which both doc
 * rows are filed.
 */
package org.lanbenex.qmai.ui.me.mydoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.database.DocDao;
import org.lanbenex.qmai.model.Local_Doc_bean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * My downloaded documents, the Doc table's rows as a download in a live room leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocJobsTest {

    private QmaiServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // seed returns the seeded user's id; doc() files every row under it, and the final
        // assertion looks rows up by it.
        host = server.seed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadedDocumentsFromTheMeTabOpenThroughTheFileProviderAndDelete() throws Exception {
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        File handbook = new File(AnyRTCApplication.getDownloadDir(), "产品手册.pdf");
        try (FileOutputStream out = new FileOutputStream(handbook)) {
            out.write("qmai product handbook\n".getBytes(StandardCharsets.UTF_8));
        }
        DocDao docs = new DocDao(RuntimeEnvironment.getApplication());
        // Row "2" points at the file written just above, by absolute path, so it survives the
        // existence check when the list loads.
        docs.insertDoc(doc("2", "产品手册.pdf", handbook.getAbsolutePath()));
        // A row whose file was removed from the storage meanwhile is dropped when the list loads.
        docs.insertDoc(doc("3", "发布会资料.pdf", new File(AnyRTCApplication.getDownloadDir(), "gone.pdf").getAbsolutePath()));
        // Storage permissions are granted before the list opens, so the screen runs with read and
        // write access to the download directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        main.findViewById(R.id.ibntMe).performClick();
        // Lets the tab switch finish before the document entry on the Me page is clicked.
        AppDriver.settle(100);
        main.findViewById(R.id.rl_doc).performClick();
        Activity list = AppDriver.follow(main);
        assertTrue(list instanceof DocListActivity);
        assertTrue(AppDriver.visibleTexts(list).contains("产品手册.pdf"));
        // The activity name set in doc() is shown on the row in this bracketed form.
        assertTrue(AppDriver.visibleTexts(list).contains("[活动] 产品发布会直播"));
        assertFalse(AppDriver.visibleTexts(list).contains("发布会资料.pdf"));
        // The dropped row is deleted from the table, not only left off the screen.
        assertFalse(docs.existsDoc("3"));

        // Position 0 is the handbook, because row "3" was dropped when the list loaded.
        row(list, 0).findViewById(R.id.main).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("org.lanbenex.qmai.fileprovider", open.getData().getAuthority());
        // The content URI maps the download directory under the provider's external_files root and
        // keeps the file name unchanged.
        assertEquals("/external_files/download/产品手册.pdf", open.getData().getPath());

        AppDriver.settle(100);
        row(list, 0).findViewById(R.id.btn_del).performClick();
        AppDriver.settle(100);
        assertFalse(AppDriver.visibleTexts(list).contains("产品手册.pdf"));
        assertFalse(handbook.exists());
        // Both of host's rows are now gone: "3" when the list loaded, and "2" through the delete
        // button.
        assertTrue(docs.getDocsByUserId(host).isEmpty());
    }

    private Local_Doc_bean doc(String fileid, String name, String path) {
        Local_Doc_bean doc = new Local_Doc_bean();
        doc.setUserid(host);
        doc.setFileid(fileid);
        doc.setFileIcon("");
        doc.setFileActName("产品发布会直播");
        doc.setFileHoster("前麦主播");
        doc.setFileName(name);
        doc.setFileHouzhui("pdf");
        doc.setFileSize("22B");
        doc.setLocalPath(path);
        return doc;
    }

    /**
     * Measures and lays out the RecyclerView at a fixed 1080x2000 so its holders get bound;
     * without the layout pass, findViewHolderForAdapterPosition can return null, and reading
     * itemView would then throw.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_doc);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
