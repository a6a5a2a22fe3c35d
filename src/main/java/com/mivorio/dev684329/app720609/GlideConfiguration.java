package com.mivorio.dev684329.app720609;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        // Prefers 4-byte ARGB_8888 pixels over 2-byte RGB_565, trading memory for colour quality.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
