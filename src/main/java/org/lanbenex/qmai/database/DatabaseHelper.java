/*
 * Creates the QianMai.db SQLite file at version 1 with a single Doc table of locally saved
 * documents.
 */
package org.lanbenex.qmai.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(Context context)
    {
        super(context, "QianMai.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // DocDao reads these columns by position: Id 0, userid 1, Fileid 2, FileName 3, LocalPath
        // 4, through FileActName 8.
        String docs = "create table if not exists Doc (Id integer primary key autoincrement, userid text," +
                "Fileid text, FileName text, LocalPath text," +
                "FileHouzhui text,FileSize text,FileHoster text,FileActName text)";
        db.execSQL(docs);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // An upgrade drops Doc with all its rows before recreating it.
        String dropTableString="DROP TABLE IF EXISTS Doc";
        db.execSQL(dropTableString);
        onCreate(db);
    }
}
