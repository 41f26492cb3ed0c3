/*
 * Stores one document through DocDao on the test application's database. It then checks that the
 * document can be read back by user and by file id, and finally deletes it.
 */
package org.lanbenex.qmai.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.model.Local_Doc_bean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Runs under Robolectric so that DocDao can open its database through the application context.
 */
@RunWith(RobolectricTestRunner.class)
public class DocDaoTest {

    @Test
    public void docsRoundTripByFileIdAndUser() {
        DocDao dao = new DocDao(RuntimeEnvironment.getApplication());
        Local_Doc_bean doc = new Local_Doc_bean();
        doc.setUserid("u1");
        doc.setFileid("f1");
        doc.setFileName("议程");
        doc.setLocalPath("/sdcard/qmai/议程.pdf");
        doc.setFileHouzhui("pdf");
        doc.setFileActName("发布会");
        dao.insertDoc(doc);
        // Inserting the same file id twice must still leave one row, as the size check below
        // requires.
        dao.insertDoc(doc);

        List<Local_Doc_bean> docs = dao.getDocsByUserId("u1");
        assertEquals(1, docs.size());
        assertEquals("议程", docs.get(0).getFileName());
        assertEquals("发布会", docs.get(0).getFileActName());
        assertEquals("u1", dao.getUserIdByFileId("f1"));
        assertEquals("/sdcard/qmai/议程.pdf", dao.getLocalPathByFileId("f1"));

        dao.deleteDoc("f1");
        assertFalse(dao.existsDoc("f1"));
        // After deletion the path lookup returns an empty string rather than null.
        assertEquals("", dao.getLocalPathByFileId("f1"));
        assertTrue(dao.getDocsByUserId("u1").isEmpty());
    }
}
