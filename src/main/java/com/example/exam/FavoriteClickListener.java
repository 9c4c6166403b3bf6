/*
 * Adds the resource shown on the paper detail screen to the local favorites through CollectDao and
 * reports the result with a toast. The details come from PaperDetailActivity, which is reached
 * through the owning menu listener. A resource that is already recorded is not added again; the
 * user only sees a message that it already exists.
 */
package com.example.exam;

import android.view.View;
import android.widget.Toast;

import com.example.data.CollectDao;

class FavoriteClickListener implements View.OnClickListener {
    final PaperMoreMenuClickListener owner;

    FavoriteClickListener(PaperMoreMenuClickListener paramPaperMoreMenuClickListener) {
        this.owner = paramPaperMoreMenuClickListener;
    }

    public void onClick(View paramView) {
        CollectDao collectDao = new CollectDao(this.owner.detailActivity);
        // resId is parsed to an int for the lookup but stored as the original string; a
        // non-numeric resId throws NumberFormatException here, before anything is saved.
        boolean bool = collectDao.isCollected(
                Integer.parseInt(this.owner.detailActivity.resId), 1);
        if (!bool) {
            collectDao.addCollect(
                    this.owner.detailActivity.title,
                    this.owner.detailActivity.fileExtension,
                    this.owner.detailActivity.resId,
                    this.owner.detailActivity.updateTime,
                    this.owner.detailActivity.typeText, "1");
            Toast.makeText(this.owner.detailActivity,
                    this.owner.detailActivity.title + "已加入收藏夹", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.detailActivity, "该记录已经存在", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
