/*
 * Stand-in for RxGalleryFinal written for this project (the library's own gallery screens are
 * replaced by the system picker): headless fragment that receives the picker's result.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts ACTION_GET_CONTENT for an image and copies the picked content to a cache file.
 */
public class GalleryPickFragment extends Fragment {

    interface Callback {
        void onPicked(File file);
    }

    private static final int REQUEST_PICK = 0x6a1;

    private Callback callback;

    void pick(Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Callback picked = callback;
        callback = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || picked == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file != null) {
            picked.onPicked(file);
        }
    }

    private File copyToCache(Uri uri) {
        String type = getActivity().getContentResolver().getType(uri);
        String extension = type != null && type.endsWith("png") ? ".png" : ".jpg";
        File file = new File(StorageUtils.getCacheDirectory(getActivity()),
                "IMG_" + System.currentTimeMillis() + extension);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (Exception e) {
            Log.e(RxGalleryFinalApi.TAG, "cannot read the picked image " + uri, e);
            return null;
        }
    }
}
