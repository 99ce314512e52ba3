package com.meldemex.tankcleaning;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the image named by the "img" extra full screen: a local file when "isLocal" is true, else
 * an address.
 */
public class fullImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        ImageView img_full = findViewById(R.id.img_full);
        String img = getIntent().getStringExtra("img");
        Picasso picasso = Picasso.with(this);
        (getIntent().getBooleanExtra("isLocal", false) ? picasso.load(new File(img)) : picasso.load(img))
                .placeholder(R.drawable.default_gallery_icon).into(img_full);
    }
}
