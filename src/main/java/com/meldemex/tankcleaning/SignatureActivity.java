/*
 * Lets the customer draw a signature with a finger and stores it as a PNG file. The nested pad
 * keeps every stroke in one Path and redraws it on each touch. On save, the pad is drawn onto a
 * white bitmap of its own size and written to a new, time-stamped file. The file's absolute path
 * is then stored in preferences and the screen closes. If the write fails, a toast is shown and
 * the screen stays open.
 */
package com.meldemex.tankcleaning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meldemex.tankcleaning.util.PrefHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The customer signs on the pad with a finger. Save writes the signature as a PNG file in the
 * ServiceCRM folder, keeps its path under PrefHelper.PREF_KEY_SIGNATURE_FILE_PATH and closes.
 */
public class SignatureActivity extends AppCompatActivity {

    /**
     * Bound from the layout in onCreate; Clear and Save both act on this one view.
     */
    private signaturePad signature_pad;
    private Button btn_clear, btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        signature_pad = findViewById(R.id.signature_pad);
        btn_clear = findViewById(R.id.btn_clear);
        btn_save = findViewById(R.id.btn_save);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature_pad.clear();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSignature();
            }
        });
    }

    private void saveSignature() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "ServiceCRM");
        // The result is ignored; if the folder can't be made, opening the file stream fails and
        // the toast path below runs.
        dir.mkdirs();
        // The millisecond time in the name gives each save a new file, and files from earlier
        // saves are kept.
        File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
        // The bitmap matches the pad's laid-out size; createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(signature_pad.getWidth(), signature_pad.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first because the pad draws only its strokes, which would otherwise sit on
        // a transparent background in the PNG.
        canvas.drawColor(Color.WHITE);
        signature_pad.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "There is some problem saving signature!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful write, so the stored path always names a written file.
        PrefHelper.setString(PrefHelper.PREF_KEY_SIGNATURE_FILE_PATH, file.getAbsolutePath());
        finish();
    }

    /**
     * Draws the finger's strokes.
     */
    public static class signaturePad extends View {

        /**
         * Holds every stroke since the last clear; each finger-down starts a new sub-path with
         * moveTo.
         */
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public signaturePad(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Finger-up and other actions add nothing to the path but still trigger a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mPath.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the move events that follow are delivered to
            // this view.
            return true;
        }

        public void clear() {
            // reset empties the path; invalidate then redraws a blank pad.
            mPath.reset();
            invalidate();
        }
    }
}
