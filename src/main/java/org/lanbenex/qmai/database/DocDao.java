/*
 * Reads and writes rows of the Doc table. Every instance shares one DatabaseHelper built from the
 * application context and opens the writable database in its constructor. Queries then go by
 * Fileid or userid, mapping columns by position to match the create statement in DatabaseHelper.
 * insertDoc checks existsDoc first, so this class stores a given Fileid at most once.
 */
package org.lanbenex.qmai.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.qmai.model.Local_Doc_bean;

public class DocDao {

    private static DatabaseHelper sharedHelper;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    public DocDao(Context context) {
        this.context = context;
        dbHelper = getSharedHelper(this.context);
        // One writable database is shared by all DocDao instances and reused for every call.
        database = dbHelper.getWritableDatabase();

    }

    /**
     * Synchronized so that threads constructing the first DocDao all get the same helper; the
     * application context keeps the helper from holding the caller's context.
     */
    private static synchronized DatabaseHelper getSharedHelper(Context context) {
        if (sharedHelper == null) {
            sharedHelper = new DatabaseHelper(context.getApplicationContext());
        }
        return sharedHelper;
    }

    /**
     * 插入一条数据
     *
     * @param doc_bean
     */

    public void insertDoc(Local_Doc_bean doc_bean) {
        // A matching Fileid makes the insert a silent no-op; values are bound to the ?
        // placeholders in column order.
        if (existsDoc(doc_bean.getFileid())) {
            return;
        }
        database.execSQL("insert into Doc (userid,Fileid,FileName,LocalPath,FileHouzhui,FileSize,FileHoster,FileActName) values(?,?,?,?,?,?,?,?)",
                new Object[]{doc_bean.getUserid(), doc_bean.getFileid(), doc_bean.getFileName(), doc_bean.getLocalPath(), doc_bean.getFileHouzhui(),
                        doc_bean.getFileSize(), doc_bean.getFileHoster(), doc_bean.getFileActName()});
    }

    /**
     * 根据ID删除数据
     *
     * @param fileID
     */

    public void deleteDoc(String fileID) {

        database.execSQL("delete from Doc where Fileid=?", new Object[]{fileID});
    }

    /**
     * 判断是否存在某条字段
     *
     * @param fileID
     * @return
     */

    public boolean existsDoc(String fileID) {

        Cursor cursor = database.rawQuery("select * from Doc where Fileid=?", new String[]{fileID});

        // True when at least one row matches; the cursor is closed before returning.
        boolean next = cursor.moveToNext();
        cursor.close();

        return next;
    }

    public String getUserIdByFileId(String fileId) {
        String user_id = "";
        Cursor cursor = database.rawQuery("select * from Doc where Fileid=?", new String[]{fileId});
        if (cursor.moveToNext()) {
            // Index 1 is userid; an empty string is returned when no row matches.
            user_id = cursor.getString(1);
        }
        cursor.close();
        return user_id;
    }

    public String getLocalPathByFileId(String fileId) {
        String path = "";
        Cursor cursor = database.rawQuery("select * from Doc where Fileid=?", new String[]{fileId});
        if (cursor.moveToNext()) {
            // Index 4 is LocalPath; an empty string is returned when nothing matches.
            path = cursor.getString(4);
        }
        cursor.close();
        return path;
    }


    public List<Local_Doc_bean> getDocsByUserId(String userid) {
        List<Local_Doc_bean> mlist = new ArrayList<>();


        Cursor cursor = database.rawQuery("select * from Doc where userid=?", new String[]{userid});

        // Walks every matching row and fills Fileid through FileActName from indexes 2 to 8; no
        // match gives an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {

            cursor.moveToNext();

            Local_Doc_bean doc_bean = new Local_Doc_bean();
            doc_bean.setFileid(cursor.getString(2));
            doc_bean.setFileName(cursor.getString(3));
            doc_bean.setLocalPath(cursor.getString(4));
            doc_bean.setFileHouzhui(cursor.getString(5));
            doc_bean.setFileSize(cursor.getString(6));
            doc_bean.setFileHoster(cursor.getString(7));
            doc_bean.setFileActName(cursor.getString(8));
            mlist.add(doc_bean);
        }
        cursor.close();
        return mlist;
    }
}
