package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b;
import com.b.a.b.f.a_2;

/**
 * Image load callbacks for the article page; every callback is empty, so no load state is acted
 * on.
 */
class ArticleImageLoadListener implements a_2 {
    final ArchiveDetailFragment fragment;

    ArticleImageLoadListener(ArchiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String arg0, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1, b arg2) {
    }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {
    }

    @Override
    public void b(String arg0, View arg1) {
    }
}
