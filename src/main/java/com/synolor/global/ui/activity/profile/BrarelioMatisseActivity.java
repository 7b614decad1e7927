package com.synolor.global.ui.activity.profile;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.synolor.global.pictureselector.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picking screen of the feedback form. It has no view of its own: it hands picking on to the
 * system picker, copies up to SelectionSpec.maxSelectable pictures into the app's cache and
 * returns them as "itemlist" (items with the file's Uri) and as Matisse's path list.
 */
public class BrarelioMatisseActivity extends Activity {
    private static final int PICK_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, SelectionSpec.getInstance().maxSelectable > 1);
            startActivityForResult(intent, PICK_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<Item> items = new ArrayList<>();
            try {
                for (int i = 0; i < uris.size() && items.size() < SelectionSpec.getInstance().maxSelectable; i++) {
                    String mimeType = getContentResolver().getType(uris.get(i));
                    File file = FileUtils.copyToCache(this, uris.get(i));
                    items.add(new Item(Uri.fromFile(file), mimeType));
                }
                setResult(RESULT_OK, resultIntent(items));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * The result of both picking and preview: the items, and the paths of their files.
     */
    static Intent resultIntent(ArrayList<Item> items) {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(item.getContentUri().getPath());
        }
        return new Intent()
                .putParcelableArrayListExtra("itemlist", items)
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
    }
}
