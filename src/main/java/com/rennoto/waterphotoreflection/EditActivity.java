/*
 * Edits one photo taken from SplashActivity.selectedBitmap and saves the result. The photo is
 * shown with an upside-down, partly transparent copy as its reflection, and filter and
 * water-effect drawables can be laid over it. The user can add image stickers and text stickers to
 * editFrame, and can paint brush sets through a DrawView in fl_Magic_Brush_Container. onCreate
 * wires the views and then fills the three horizontal lists, and onClick switches tabs among them.
 * Saving captures editFrame as a JPEG on external storage and opens ShareActivity, and its result
 * can close this activity. Much state lives in static fields, such as the decor and brush bitmaps
 * and rotationMatrix, so it outlasts any one instance.
 */
package com.rennoto.waterphotoreflection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.waterphotoreflection.Utility.HorizontalListView;
import com.rennoto.waterphotoreflection.activities.SplashActivity;

import config.AppConstants;
import adapters.FilterAdapter;
import adapters.FontAdapter;
import adapters.StickerAdapter;
import adapters.WaterEffectAdapter;
import model.FilterItem;
import model.WaterEffectItem;
import sticker.DeselectListener;
import sticker.StickerView;
import sticker.TextStickerView;
import drawing.DrawView;
import drawing.ThumbnailAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EditActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Asset file names for the text dialog's font grid. loadFontNames refills it, and a tapped
     * grid position indexes it directly to build the Typeface.
     */
    ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Rebuilt on every brush-list pick from the second decor image, rotated by rotationMatrix. It
     * is public and static, so each pick replaces the value held by the class rather than by this
     * instance.
     */
    public static Bitmap brushBitmap;
    /**
     * Snapshot of fl_Magic_Brush_Container taken on each brush pick before the old DrawView is
     * removed, then shown in magic_image so the strokes already drawn stay visible.
     */
    public static Bitmap magicBitmap;
    /**
     * Path that saveImage builds for the newest JPEG. It is static, so it stays set after this
     * activity finishes.
     */
    public static String savedImagePath;
    private ImageView backButton;
    private ImageView saveButton;
    /**
     * Root frame; a tap on it hides every item list (see initViews).
     */
    private FrameLayout mainFrame;
    /**
     * editFrame holds the photo and every sticker and text sticker, and shareImage captures it for
     * saving. fl_Magic_Brush_Container hosts the current DrawView and the flattened snapshot of
     * earlier strokes.
     */
    private FrameLayout editFrame, fl_Magic_Brush_Container;
    private ImageView originalImage, magic_image;
    /**
     * Horizontal lists for filters, brush sets and water effects. The tab cases in onClick leave
     * at most one of them visible.
     */
    private HorizontalListView grid_filter, grid_magic, grid_watereffect;
    private LinearLayout ll_weffect;
    private LinearLayout llfilter;
    private LinearLayout lltext;
    private LinearLayout ll_magic;
    private ImageView reflectedImage;
    private LinearLayout ll_Sticker;
    private ImageView filterImage;
    private ImageView waterEffectImage;
    /**
     * Tab labels and icons; each tab case in onClick recolors all ten so that only the chosen tab
     * is green.
     */
    private TextView txt_weffect, txt_effect, txt_magic, txt_sticker, txt_text;
    private ImageView iv_weffect, iv_effect, iv_magic, iv_sticker, iv_text;
    /**
     * Drawable id of the last sticker tapped in the sticker dialog, read from stickerIds.
     */
    private int selectedSticker;
    /**
     * Backing list of the sticker grid. A new list is made each time the dialog opens, it is
     * cleared and refilled per category, and it is cleared again after a pick.
     */
    private ArrayList<Integer> stickerIds;
    /**
     * The sticker and text sticker currently in edit mode, if any; deselectListener turns edit
     * mode off but keeps these references.
     */
    private StickerView activeSticker;
    private TextStickerView activeText;
    private LinearLayout lyfontlist;
    private GridView gvfontlist;
    private LinearLayout lycolorlist;
    private GridView gvcolorlist;
    /**
     * Scratch target for captureView. Each call replaces both fields, and the bitmap it returns
     * stays with the caller.
     */
    private static Bitmap drawBitmap;
    private static Canvas drawCanvas;

    /**
     * capture view to create bitmap
     */
    public static Bitmap captureView(View view) {
        // A height of 0 or less means the view has not been measured, as with an ImageView not yet
        // attached to a window. It is then measured, given bounds at 0,0 and drawn at its measured
        // size. Bitmap.createBitmap throws if either size comes out 0.
        if (view.getMeasuredHeight() <= 0) {

            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            drawBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            // Already measured: the laid-out size is used, and the current bounds are applied
            // again, which leaves the position unchanged.
            drawBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(),
                    view.getBottom());
        }
        view.draw(drawCanvas);

        return drawBitmap;

    }

    /**
     * Keeps a single text sticker in edit mode: the previous one is cleared before the new one is
     * marked. activeSticker is not touched here; the listeners' onEdit clears the other kind.
     */
    private void setActiveText(TextStickerView textView) {
        if (activeText != null) {
            activeText.setInEdit(false);
        }
        activeText = textView;
        textView.setInEdit(true);
    }

    /**
     * Same rule as setActiveText for image stickers; activeText is left as it is.
     */
    private void setActiveSticker(StickerView sticker) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Capture of editFrame made by shareImage and handed to saveImage; each save replaces it.
     */
    public static Bitmap reflectionBitmap;

    /**
     * Draws v at its current width and height into a new ARGB_8888 bitmap, at the same size, so a
     * 1080 by 1200 view gives a 1080 by 1200 bitmap. Unlike captureView it does no measuring, so v
     * must already be laid out with a nonzero size or createBitmap throws.
     */
    private Bitmap viewToBitmap(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        return bmp;
    }

    /**
     * Writes finalBitmap as a JPEG at quality 100 into AppConstants.folderName on external
     * storage. JPEG stores no alpha channel, so any transparency in the capture is not kept.
     * Returns whether the file was written.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        // Called from onClick on the main thread, so compressing a full-size capture holds up the
        // UI until the file is written.
        Log.v("TAG", "saveImageInCache is called");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + AppConstants.folderName);
        // The boolean from mkdirs is ignored. If the folder cannot be made, opening the stream
        // below throws and the catch returns false.
        myDir.mkdirs();
        // The name has one-second resolution. Two saves within the same second share a file name,
        // and the later write replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";
        File file = new File(myDir, fname);
        // Used only for the log line; the media scan below builds its own Uri from file.
        String uri = "file://" + root + "/" + AppConstants.folderName + "/" + fname;
        // savedImagePath is set before the write, so it names the file even when the write below
        // fails; shareImage then opens no ShareActivity.
        savedImagePath = root + "/" + AppConstants.folderName + "/" + fname;
        Log.d("cache uri=", uri);
        try {
            // try-with-resources closes the stream on every path, including the early return when
            // compress reports failure.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
                out.flush();
            }

            // Asks the media scanner to index the new file so gallery apps can list it. It is sent
            // only after a successful write.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            return true;

        } catch (Exception e) {
            // Any failure, such as missing storage permission or a full disk, is printed, and
            // shareImage tells the user that the image was not saved.
            e.printStackTrace();
            return false;
        }
    }


    ArrayList<FilterItem> filterItems;
    ArrayList<Integer> magicItems;

    /**
     * Converts hue in degrees (0 to 360) and saturation and value in 0 to 1 into an opaque ARGB
     * int. For example, hsvColor(120, 1, 1) gives pure green, 0xFF00FF00.
     */
    public static int hsvColor(float hue, float saturation, float value) {
        int alpha = 255;
        return Color.HSVToColor(alpha, new float[]{hue, saturation, value});
    }

    /**
     * Side length in pixels of each swatch cell in the text dialog's color grid, applied through
     * AbsListView.LayoutParams.
     */
    public static int colorCellSize = 80;

    /**
     * Builds the swatches in grid order: full colors, then tints, then shades, then greys. Each
     * hue loop visits 0, 20, up to 360, which is 19 hues, so those blocks hold 19, 57 and 38
     * colors. Hue 360 renders like hue 0, so each of those blocks starts and ends on red. The raw
     * ArrayList holds only Integer values, which the color grid casts back.
     */
    public static ArrayList createColorPalette() {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i <= 360; i = i + 20) {
            colors.add(hsvColor(i, 1, 1));
        }
        for (int i = 0; i <= 360; i = i + 20) {
            colors.add(hsvColor(i, 0.25f, 1));
            colors.add(hsvColor(i, 0.5f, 1));
            colors.add(hsvColor(i, 0.75f, 1));
        }
        for (int i = 0; i <= 360; i = i + 20) {
            colors.add(hsvColor(i, 1, 0.5f));
            colors.add(hsvColor(i, 1, 0.75f));
        }
        // Greys: saturation 0, with value rising from black in steps of 0.1.
        for (float i = 0; i <= 1; i = i + 0.1f) {
            colors.add(hsvColor(0, 0, i));
        }
        return colors;
    }

    /**
     * Must run before the setup methods, which use grid_filter and grid_magic found here. magicView
     * is created here so onClick can call it before any magic item is picked.
     */
    private void initViews() {
        magicView = new DrawView(EditActivity.this);
        magicView.setIs_touch("false");
        originalImage = (ImageView) findViewById(R.id.originalimage);
        // Reads the bitmap SplashActivity left in its static field. The photo and its reflection
        // share that one bitmap object.
        originalImage.setImageBitmap(SplashActivity.selectedBitmap);
        reflectedImage = (ImageView) findViewById(R.id.reflactedImg);
        reflectedImage.setImageBitmap(SplashActivity.selectedBitmap);
        // Rotating 180 degrees about the X axis turns the copy upside down, which gives the mirror
        // image. ImageView.setAlpha(int) takes 0 to 255, so 180 leaves the reflection about 71
        // percent opaque.
        reflectedImage.setRotationX(180);
        reflectedImage.setAlpha(180);
        waterEffectImage = (ImageView) findViewById(R.id.watereffect);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        // Hides every item list. grid_watereffect is assigned in setupWaterEffectList, which
        // onCreate runs before any tap can arrive.
        mainFrame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                grid_watereffect.setVisibility(View.GONE);
                grid_filter.setVisibility(View.GONE);
                // this list is never looked up from the layout
                if (extralist != null) {
                    extralist.setVisibility(View.GONE);
                }
                grid_magic.setVisibility(View.GONE);
            }
        });

        editFrame = (FrameLayout) findViewById(R.id.ll_1);
        // Tapping editFrame ends edit mode on the active sticker and the active text.
        editFrame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectListener.onDeselect();

            }
        });
        filterImage = (ImageView) findViewById(R.id.apply_effect);

        // Found here but filled in setupFilterList and setupMagicList, which onCreate calls next.
        grid_filter = (HorizontalListView) findViewById(R.id.gallery1);
        grid_magic = (HorizontalListView) findViewById(R.id.grid_magic);
        ll_weffect = (LinearLayout) findViewById(R.id.ll_weffect);
        ll_weffect.setOnClickListener(this);
        llfilter = (LinearLayout) findViewById(R.id.llfilter);
        llfilter.setOnClickListener(this);

        ll_Sticker = (LinearLayout) findViewById(R.id.ll_Sticker);
        ll_Sticker.setOnClickListener(this);

        lltext = (LinearLayout) findViewById(R.id.lltext);
        lltext.setOnClickListener(this);

        ll_magic = (LinearLayout) findViewById(R.id.ll_magic);
        ll_magic.setOnClickListener(this);
        // Tab icons and labels; txt1 to txt5 follow the same tab order as the icons.
        iv_weffect = (ImageView) findViewById(R.id.iv_weffect);
        iv_effect = (ImageView) findViewById(R.id.iv_effect);
        iv_magic = (ImageView) findViewById(R.id.iv_megic);
        iv_sticker = (ImageView) findViewById(R.id.iv_sticker);
        iv_text = (ImageView) findViewById(R.id.iv_text);
        txt_weffect = (TextView) findViewById(R.id.txt1);
        txt_effect = (TextView) findViewById(R.id.txt2);
        txt_magic = (TextView) findViewById(R.id.txt3);
        txt_sticker = (TextView) findViewById(R.id.txt4);
        txt_text = (TextView) findViewById(R.id.txt5);

    }

    /**
     * Clears first because showTextDialog calls this every time it opens and would otherwise add
     * each name again. Positions here must line up with the FontAdapter grid, since a tap indexes
     * this list directly. The names are asset paths for Typeface.createFromAsset, whose lookup is
     * case sensitive, so .TTF and .ttf must match the asset files.
     */
    private void loadFontNames() {
        fontNames.clear();
        fontNames.add("font1.ttf");
        fontNames.add("font2.ttf");
        fontNames.add("font3.ttf");
        fontNames.add("font4.TTF");
        fontNames.add("font5.ttf");
        fontNames.add("font6.TTF");
        fontNames.add("font7.ttf");
        fontNames.add("font8.ttf");
        fontNames.add("font9.ttf");
        fontNames.add("font10.TTF");
        fontNames.add("font11.ttf");
        fontNames.add("font12.ttf");
        fontNames.add("font14.TTF");
        fontNames.add("font16.TTF");
        fontNames.add("font17.ttf");
        fontNames.add("font18.ttf");
        fontNames.add("font19.ttf");
        fontNames.add("font20.ttf");
        fontNames.add("font21.ttf");


    }

    /**
     * Captures editFrame and writes it through saveImage. Only when that succeeds does it open
     * ShareActivity with request code 20, which onActivityResult checks. The save case of onClick
     * calls deselectListener first, so the capture is taken with every sticker out of edit mode.
     */
    private void shareImage() {

        reflectionBitmap = viewToBitmap(editFrame);
        if (!saveImage(reflectionBitmap)) {
            Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(getApplicationContext(), ShareActivity.class);
        startActivityForResult(i, 20);

    }

    /**
     * Fills grid_filter from loadFilterItems and lays the picked item's drawable over the photo on
     * filterImage, stretched with FIT_XY to the view's bounds. Position 0 clears the overlay
     * instead, so the first FilterItem serves as the no-filter choice. Picking a filter keeps the
     * list open.
     */
    private void setupFilterList() {
        loadFilterItems();
        filterAdapter = new FilterAdapter(EditActivity.this, filterItems);
        grid_filter.setAdapter(filterAdapter);

        grid_filter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    EditActivity.this.filterImage.setImageDrawable(null);
                } else {
                    int resourceid = filterItems.get(position).getImageId();
                    filterImage.setImageDrawable(getResources().getDrawable(resourceid));
                    filterImage.setScaleType(ScaleType.FIT_XY);
                    grid_filter.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Fifteen items, built fresh on each call. The list order is both the on-screen order and the
     * index the click handler reads.
     */
    private void loadFilterItems() {
        filterItems = new ArrayList<FilterItem>();
        filterItems.add(new FilterItem(R.drawable.effct1, R.drawable.im1));
        filterItems.add(new FilterItem(R.drawable.effct2, R.drawable.im2));
        filterItems.add(new FilterItem(R.drawable.effct3, R.drawable.im3));
        filterItems.add(new FilterItem(R.drawable.effct4, R.drawable.im4));
        filterItems.add(new FilterItem(R.drawable.effct5, R.drawable.im5));
        filterItems.add(new FilterItem(R.drawable.effct6, R.drawable.im6));
        filterItems.add(new FilterItem(R.drawable.effct7, R.drawable.im7));
        filterItems.add(new FilterItem(R.drawable.effct8, R.drawable.im8));
        filterItems.add(new FilterItem(R.drawable.effct9, R.drawable.im9));
        filterItems.add(new FilterItem(R.drawable.effct10, R.drawable.im10));
        filterItems.add(new FilterItem(R.drawable.effct11, R.drawable.im11));
        filterItems.add(new FilterItem(R.drawable.effct12, R.drawable.im12));
        filterItems.add(new FilterItem(R.drawable.effct13, R.drawable.im13));
        filterItems.add(new FilterItem(R.drawable.effct14, R.drawable.im14));
        filterItems.add(new FilterItem(R.drawable.effct15, R.drawable.im15));

    }

    /**
     * Position of the last brush-list pick. The decor bitmaps below hold the four images of that
     * set.
     */
    public static int selectedMagic;
    /**
     * Loaded in the pick handler and scaled to 70, 45, 60 and 40 pixels square. decor1, decor3 and
     * decor4 are then rotated by rotationMatrix. decor2 stays unrotated, and its rotated copy goes
     * to brushBitmap.
     */
    public static Bitmap decor1Bitmap;
    public static Bitmap decor2Bitmap;
    public static Bitmap decor3Bitmap;
    public static Bitmap decor4Bitmap;

    /**
     * Shared rotation that only accumulates. Each pick post-rotates it several times and
     * EditActivity never resets it, so every new brush set starts from the angle the previous pick
     * left.
     */
    public static Matrix rotationMatrix = new Matrix();

    /**
     * Used as an index into rotationAngles and also, in postRotate, as an angle in degrees, so in
     * that role it adds only 0 to 12 degrees.
     */
    public static int randomAngleIndex = 0;
    /**
     * Returns a uniform int from min to max, both inclusive. For randomInt(0, 12) the range is 13,
     * and nextInt(13) yields 0 to 12. A max below min gives a range of zero or less, which nextInt
     * rejects with an IllegalArgumentException. A new Random is made for each call.
     */
    public static int randomInt(int min, int max) {
        Random rn = new Random();
        int range = max - min + 1;

        return rn.nextInt(range) + min;
    }

    /**
     * Wires the brush container and the brush list. Each pick flattens the current drawing into
     * magic_image, swaps in a fresh DrawView, and rebuilds the decor and brush bitmaps for the
     * picked set from the shared rotationMatrix.
     */
    private void setupMagicList() {
        fl_Magic_Brush_Container = (FrameLayout) findViewById(R.id.fl_Magic_Brush_Container);
        // Tapping the brush container ends edit mode on the active sticker and text, as a tap on
        // editFrame does.
        fl_Magic_Brush_Container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectListener.onDeselect();

            }
        });
        magic_image = (ImageView) findViewById(R.id.magic_image);

        loadMagicItems();
        magicAdapter = new ThumbnailAdapter(EditActivity.this, magicItems);
        grid_magic.setAdapter(magicAdapter);
        grid_magic.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the picked thumbnail and redraws the list before any bitmap work starts.
                magicAdapter.setSelectedIndex(position);
                magicAdapter.notifyDataSetChanged();
                selectedMagic = position;

                // DrawView's static counters are zeroed before the new DrawView is created below.
                DrawView.animationFrames = 0;
                DrawView.frameIndex = 0;
                // A fresh offset is drawn for each pick. Every branch except position 2 appends it
                // to randomSeeds, which grows by one with each such pick and is never cleared in
                // EditActivity.
                Random r = new Random();
                randomOffset = r.nextInt();
                // Flips the sign of a negative draw: -7 becomes 7.
                if (randomOffset < 0)
                    randomOffset = -randomOffset;
                // Every branch that reaches the shared tail assigns nextAngle, and the final else
                // returns. That is what lets Java accept the read after the chain.
                int nextAngle;
                // Steps shared by every set apart from the drawables: post-rotate by the old
                // index, scale the four images, rotate decor1, pick a new index, add 180 degrees
                // plus that entry, rotate decor2 into brushBitmap and also decor3, then pick
                // nextAngle. Trace from an identity matrix with index 0: decor1 turns 0 degrees,
                // and a new index of 3 gives 90, so brushBitmap and decor3 turn 180 + 90 = 270
                // degrees.
                if (selectedMagic == 0) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    // The snapshot is taken while the old DrawView is still attached, so its
                    // strokes are baked into magic_image before removeView drops it. viewToBitmap
                    // needs the container laid out with a nonzero size.
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.h2);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.h1);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.h3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.h4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    // createBitmap with a matrix returns the turned image inside its bounding box.
                    // A 70 by 70 image at 45 degrees comes back about 99 pixels square, while at
                    // 0, 90, 180 or 270 degrees it stays 70 by 70.
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 1) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c1);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c2);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 2) {
                    DrawView.frameIndex = 0;
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    magicView = new DrawView(EditActivity.this);
                    randomAngleIndex = randomInt(0, 12);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.but1);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.but2);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.but3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.butterflymix);

                    rotationMatrix.postRotate(randomAngleIndex);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 3) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 4) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b2);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b1);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 5) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s1);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s2);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.s4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 6) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ss1);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ss2);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ss3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ss4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else if (selectedMagic == 7) {
                    DrawView.frameIndex = 0;
                    randomSeeds.add(randomOffset);
                    magicBitmap = viewToBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(magicBitmap);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(magicView);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicView = new DrawView(EditActivity.this);
                    decor1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
                    decor2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m2);
                    decor3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m3);
                    decor4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.m4);
                    decor1Bitmap = Bitmap.createScaledBitmap(decor1Bitmap, 70, 70, true);
                    decor2Bitmap = Bitmap.createScaledBitmap(decor2Bitmap, 45, 45, true);
                    decor3Bitmap = Bitmap.createScaledBitmap(decor3Bitmap, 60, 60, true);
                    decor4Bitmap = Bitmap.createScaledBitmap(decor4Bitmap, 40, 40, true);
                    decor1Bitmap = Bitmap.createBitmap(decor1Bitmap, 0, 0, decor1Bitmap.getWidth(), decor1Bitmap.getHeight(), rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int rotationAngle = rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(rotationAngle);
                    brushBitmap = Bitmap.createBitmap(decor2Bitmap, 0, 0, decor2Bitmap.getWidth(), decor2Bitmap.getHeight(), rotationMatrix, true);
                    decor3Bitmap = Bitmap.createBitmap(decor3Bitmap, 0, 0, decor3Bitmap.getWidth(), decor3Bitmap.getHeight(), rotationMatrix, true);
                    nextAngle = rotationAngles[randomInt(0, 12)];
                } else {
                    return;
                }
                // Shared tail: decor4 gets the matrix plus nextAngle. Continuing the trace at 270
                // degrees, a nextAngle of 180 turns decor4 by 450 degrees, the same as 90. The
                // last postRotate then adds the current index, 3, and the next pick's first
                // postRotate adds that 3 again.
                rotationMatrix.postRotate(nextAngle);
                decor4Bitmap = Bitmap.createBitmap(decor4Bitmap, 0, 0, decor4Bitmap.getWidth(), decor4Bitmap.getHeight(), rotationMatrix, true);
                rotationMatrix.postRotate(randomAngleIndex);
                // The new DrawView joins the container only after every static bitmap for the set
                // has been rebuilt.
                fl_Magic_Brush_Container.addView(magicView);
            }
        });
    }

    /**
     * Eight thumbnails. Position i here must match branch i of the pick handler, which loads that
     * set's four images.
     */
    private void loadMagicItems() {
        magicItems = new ArrayList<Integer>();
        magicItems.add(R.drawable.z_heartt);
        magicItems.add(R.drawable.z_candy);
        magicItems.add(R.drawable.z_butterfly);
        magicItems.add(R.drawable.z_ss);
        magicItems.add(R.drawable.z_round);
        magicItems.add(R.drawable.z_star);
        magicItems.add(R.drawable.z_freeze);
        magicItems.add(R.drawable.z_mapple);
    }

    /**
     * Same pattern as setupFilterList, applied to the water overlay. Position 0 clears
     * waterEffectImage, and any other position shows that item's drawable stretched with FIT_XY.
     */
    private void setupWaterEffectList() {
        loadWaterEffects();
        grid_watereffect = (HorizontalListView) findViewById(R.id.grid_watereffct);
        waterEffectAdapter = new WaterEffectAdapter(EditActivity.this, effectItems);
        grid_watereffect.setAdapter(waterEffectAdapter);
        grid_watereffect.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    EditActivity.this.waterEffectImage.setImageDrawable(null);
                } else {
                    int resourceid = effectItems.get(position).getImageId();
                    waterEffectImage.setImageDrawable(getResources().getDrawable(resourceid));
                    waterEffectImage.setScaleType(ScaleType.FIT_XY);
                    grid_watereffect.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Eleven items. The first acts as the no-effect choice because the click handler treats
     * position 0 as a clear.
     */
    private void loadWaterEffects() {
        effectItems = new ArrayList<WaterEffectItem>();
        effectItems.add(new WaterEffectItem(R.drawable.t1, R.drawable.w1));
        effectItems.add(new WaterEffectItem(R.drawable.t2, R.drawable.w2));
        effectItems.add(new WaterEffectItem(R.drawable.t3, R.drawable.w3));
        effectItems.add(new WaterEffectItem(R.drawable.t4, R.drawable.w4));
        effectItems.add(new WaterEffectItem(R.drawable.t5, R.drawable.w5));
        effectItems.add(new WaterEffectItem(R.drawable.t6, R.drawable.w6));
        effectItems.add(new WaterEffectItem(R.drawable.t7, R.drawable.w7));
        effectItems.add(new WaterEffectItem(R.drawable.t8, R.drawable.w8));
        effectItems.add(new WaterEffectItem(R.drawable.t9, R.drawable.w9));
        effectItems.add(new WaterEffectItem(R.drawable.t10, R.drawable.w10));
        effectItems.add(new WaterEffectItem(R.drawable.t11, R.drawable.w11));
    }

    /**
     * Every sticker and text sticker added to editFrame, in the order they were added. onTop moves
     * a view to the end, and onDelete removes it from here and from editFrame.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();

    /**
     * Appends twenty ids without clearing. Callers either clear stickerIds first or, as
     * showStickerDialog does, start from a new list.
     */
    private void loadDefaultStickers() {
        stickerIds.add(R.drawable.a1);
        stickerIds.add(R.drawable.a2);
        stickerIds.add(R.drawable.a3);
        stickerIds.add(R.drawable.a4);
        stickerIds.add(R.drawable.a5);
        stickerIds.add(R.drawable.a6);
        stickerIds.add(R.drawable.a7);
        stickerIds.add(R.drawable.a8);
        stickerIds.add(R.drawable.a9);
        stickerIds.add(R.drawable.a10);
        stickerIds.add(R.drawable.a11);
        stickerIds.add(R.drawable.a12);
        stickerIds.add(R.drawable.a13);
        stickerIds.add(R.drawable.a14);
        stickerIds.add(R.drawable.a15);
        stickerIds.add(R.drawable.a16);
        stickerIds.add(R.drawable.a17);
        stickerIds.add(R.drawable.a18);
        stickerIds.add(R.drawable.a19);
        stickerIds.add(R.drawable.a20);


    }

    /**
     * Appends twenty clipart ids; same contract as loadDefaultStickers.
     */
    private void loadClipartStickers() {

        stickerIds.add(R.drawable.clipart_1);
        stickerIds.add(R.drawable.clipart_2);
        stickerIds.add(R.drawable.clipart_3);
        stickerIds.add(R.drawable.clipart_4);
        stickerIds.add(R.drawable.clipart_5);
        stickerIds.add(R.drawable.clipart_6);
        stickerIds.add(R.drawable.clipart_7);
        stickerIds.add(R.drawable.clipart_8);
        stickerIds.add(R.drawable.clipart_9);
        stickerIds.add(R.drawable.clipart_10);
        stickerIds.add(R.drawable.clipart_11);
        stickerIds.add(R.drawable.clipart_12);
        stickerIds.add(R.drawable.clipart_13);
        stickerIds.add(R.drawable.clipart_14);
        stickerIds.add(R.drawable.clipart_15);
        stickerIds.add(R.drawable.clipart_16);
        stickerIds.add(R.drawable.clipart_17);
        stickerIds.add(R.drawable.clipart_18);
        stickerIds.add(R.drawable.clipart_19);
        stickerIds.add(R.drawable.clipart_20);


    }

    /**
     * Appends seventeen animal ids; same contract as loadDefaultStickers.
     */
    private void loadAnimalStickers() {


        stickerIds.add(R.drawable.animal_1);
        stickerIds.add(R.drawable.animal_2);
        stickerIds.add(R.drawable.animal_3);
        stickerIds.add(R.drawable.animal_4);
        stickerIds.add(R.drawable.animal_5);
        stickerIds.add(R.drawable.animal_6);
        stickerIds.add(R.drawable.animal_7);
        stickerIds.add(R.drawable.animal_8);
        stickerIds.add(R.drawable.animal_9);
        stickerIds.add(R.drawable.animal_10);
        stickerIds.add(R.drawable.animal_11);
        stickerIds.add(R.drawable.animal_12);
        stickerIds.add(R.drawable.animal_13);
        stickerIds.add(R.drawable.animal_14);
        stickerIds.add(R.drawable.animal_15);
        stickerIds.add(R.drawable.animal_16);
        stickerIds.add(R.drawable.animal_17);

    }

    /**
     * Appends twenty hello ids; same contract as loadDefaultStickers.
     */
    private void loadHelloStickers() {

        stickerIds.add(R.drawable.hello_1);
        stickerIds.add(R.drawable.hello_2);
        stickerIds.add(R.drawable.hello_3);
        stickerIds.add(R.drawable.hello_4);
        stickerIds.add(R.drawable.hello_5);
        stickerIds.add(R.drawable.hello_6);
        stickerIds.add(R.drawable.hello_7);
        stickerIds.add(R.drawable.hello_8);
        stickerIds.add(R.drawable.hello_9);
        stickerIds.add(R.drawable.hello_10);
        stickerIds.add(R.drawable.hello_11);
        stickerIds.add(R.drawable.hello_12);
        stickerIds.add(R.drawable.hello_13);
        stickerIds.add(R.drawable.hello_14);
        stickerIds.add(R.drawable.hello_15);
        stickerIds.add(R.drawable.hello_16);
        stickerIds.add(R.drawable.hello_17);
        stickerIds.add(R.drawable.hello_18);
        stickerIds.add(R.drawable.hello_19);
        stickerIds.add(R.drawable.hello_20);


    }

    /**
     * Turns off edit mode on the current sticker and text and leaves both references set. It runs
     * on taps on editFrame and on the brush container, and before saving, so the capture is taken
     * with both out of edit mode.
     */
    DeselectListener deselectListener = new DeselectListener() {
        @Override
        public void onDeselect() {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            if (activeText != null) {
                activeText.setInEdit(false);
            }
        }
    };
    StickerAdapter stickerAdapter;
    /**
     * Reset to white each time the text dialog opens; a swatch tap changes it.
     */
    private int textColor = Color.WHITE;
    private InputMethodManager inputMethodManager;
    private EditText textInput;
    private ImageView keyboardButton;
    private ImageView fontStyleButton;
    private ImageView colorButton;
    private ImageView gravityButton;
    private ImageView doneButton;
    /**
     * Alignment step for the text dialog. From 0 a tap goes to right, from 1 to left and from 2 to
     * center. It is a field that showTextDialog does not reset, so a reopened dialog continues the
     * cycle where the last one stopped.
     */
    private int gravityMode = 0;

    /**
     * Crops to the smallest rectangle holding every pixel whose alpha is above zero, reading
     * pixels one at a time, so the cost grows with width times height. Example: in a 100 by 50
     * bitmap whose only visible pixels span x 10 to 19 and y 5 to 9, the result is a 10 by 5 crop
     * taken from (10, 5). It returns null when every pixel is fully transparent, and the done
     * handler passes that result on as it is.
     */
    Bitmap trimTransparent(Bitmap bmp) {
        int minX = bmp.getWidth();
        int minY = bmp.getHeight();
        int maxX = -1, maxY = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. The mask drops the sign bits the shift
                // carries down, so 0x80FFFFFF yields 128 rather than a negative number.
                int alpha = (bmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The bounds start inverted, with the minimums at the size and the maximums at -1, and
        // they stay inverted only if no pixel matched.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bmp, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Typeface for the next text sticker; reset to Typeface.DEFAULT each time the dialog opens.
     */
    private Typeface currentTypeface;
    ArrayList<Integer> randomSeeds = new ArrayList<>();
    int randomOffset;

    /**
     * Opens a full-screen dialog for typing a text sticker. The keyboard, font and color buttons
     * switch which panel shows, and font and color picks restyle textInput. Done renders the text
     * into a bitmap and adds it to editFrame as a TextStickerView. Each opening rebuilds the font
     * list, the palette and every listener.
     */
    protected void showTextDialog() {

        final Dialog dialog = new Dialog(this);

        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up as the dialog opens, so typing can start at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        textColor = Color.WHITE;
        currentTypeface = Typeface.DEFAULT;
        final TextView previewText = new TextView(EditActivity.this);
        // Must run before FontAdapter is built below, since the adapter and the click handler
        // share fontNames.
        loadFontNames();
        textInput = (EditText) dialog.findViewById(R.id.edittext);
        textInput.requestFocus();

        lyfontlist = (LinearLayout)dialog.findViewById(R.id.lyfontlist);
        lyfontlist.setVisibility(View.GONE);
        gvfontlist = (GridView) dialog.findViewById(R.id.gvfontlist);
        gvfontlist.setAdapter(new FontAdapter(EditActivity.this,fontNames));
        gvfontlist.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the font from assets on every tap. A name not present in assets makes
                // createFromAsset throw.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontNames.get(position));
                textInput.setTypeface(currentTypeface);
                previewText.setTypeface(currentTypeface);
            }
        });

        lycolorlist = (LinearLayout)dialog.findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);
        gvcolorlist = (GridView) dialog.findViewById(R.id.gvcolorlist);

        // One palette per opening; the adapter and the click handler both read this same list.
        final ArrayList colors = createColorPalette();

        // Reuses the stock text row as a swatch: the background takes the palette color, the text
        // is blanked, and the size is fixed to colorCellSize square. simple_list_item_1 is a
        // TextView, which the cast depends on.
        ArrayAdapter cellAdapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                TextView cellView = (TextView) super.getView(position, convertView, parent);
                cellView.setBackgroundColor((Integer) colors.get(position));
                cellView.setText("");

                cellView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) cellView.getLayoutParams();
                params.width = colorCellSize;
                params.height = colorCellSize;
                cellView.setLayoutParams(params);
                cellView.requestLayout();

                return cellView;
            }
        };

        gvcolorlist.setAdapter(cellAdapter);
        gvcolorlist.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the color through the adapter, so it matches the swatch shown at that
                // position.
                textColor = (Integer) parent.getItemAtPosition(position);
                textInput.setTextColor(textColor);
                previewText.setTextColor(textColor);
            }
        });

        // The keyboard, font and color buttons each leave at most one of the two panels showing,
        // and show or hide the keyboard to match.
        keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                lyfontlist.setVisibility(View.GONE);
                lycolorlist.setVisibility(View.GONE);
            }
        });


        fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lyfontlist.setVisibility(View.VISIBLE);
                lycolorlist.setVisibility(View.GONE);
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

            }
        });

        colorButton = (ImageView) dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

                lycolorlist.setVisibility(View.VISIBLE);
                lyfontlist.setVisibility(View.GONE);

            }
        });

        gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);


        gravityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // One step of the cycle described at gravityMode: the icon, textInput and
                // previewText all change together.
                if (gravityMode == 0) {
                    gravityMode = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_right));
                    textInput.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (gravityMode == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_left));
                    textInput.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    gravityMode = 2;
                } else if (gravityMode == 2) {
                    gravityMode = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    textInput.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });
        doneButton = (ImageView) dialog.findViewById(R.id.iv_done);
        final TextView tventerText = (TextView) dialog.findViewById(R.id.txtEnteredText);
        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // matches("") is true only for an empty string, so text made only of spaces passes
                // and becomes a sticker.
                if (textInput.getText().toString().matches("")) {
                    Toast.makeText(EditActivity.this, "Please enter text First", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String ed = textInput.getText().toString();
                    if (!ed.isEmpty()) {
                        tventerText.setText(ed);
                        tventerText.setTypeface(currentTypeface);
                        tventerText.setTextColor(textColor);
                        tventerText.setGravity(textInput.getGravity());
                        // Render chain: tventerText, styled like textInput, is drawn to a bitmap
                        // at its current size. That bitmap goes into a detached ImageView, which
                        // captureView measures and draws. trimTransparent then cuts away the empty
                        // margin, so the sticker bitmap covers just the text area.
                        final ImageView imView = new ImageView(EditActivity.this);
                        imView.setImageBitmap(viewToBitmap(tventerText));
                        ImageHolder.image = captureView(imView);
                        ImageHolder.image = trimTransparent(ImageHolder.image);
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

                    } else {
                        Toast.makeText(EditActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                    }
                    // The sticker fills editFrame, centered, and becomes the active text, which
                    // ends edit mode on any earlier text sticker.
                    final TextStickerView textSticker = new TextStickerView(EditActivity.this);
                    textSticker.setBitmap(ImageHolder.image);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT,
                            Gravity.CENTER);
                    editFrame.addView(textSticker, params);

                    stickerViews.add(textSticker);
                    setActiveText(textSticker);

                    textSticker.setOperationListener(new TextStickerView.TextOperationListener() {
                        @Override
                        public void onDelete() {
                            stickerViews.remove(textSticker);
                            editFrame.removeView(textSticker);
                        }

                        @Override
                        public void onEdit(TextStickerView view) {
                            // activeText was set by setActiveText when a text sticker was added,
                            // so it is not null here. The tapped text sticker takes edit mode and
                            // any image sticker loses it.
                            activeText.setInEdit(false);
                            activeText = view;
                            activeText.setInEdit(true);
                            if (activeSticker != null)
                                activeSticker.setInEdit(false);
                        }

                        @Override
                        public void onTop(TextStickerView view) {
                            // Moves view to the end of stickerViews: with [A, B, C], onTop(A)
                            // leaves [B, C, A], and onTop(C) returns at once. Only this list is
                            // reordered; the order of editFrame's children is left as it is.
                            int currentIndex = stickerViews.indexOf(view);
                            if (currentIndex == stickerViews.size() - 1) {
                                return;
                            }
                            View pop = stickerViews.remove(currentIndex);
                            stickerViews.add(stickerViews.size(), pop);


                        }
                    });

                    // The dialog closes only after a sticker has been added; the empty-text branch
                    // leaves it open.
                    dialog.dismiss();

                }
            }
        });

        dialog.show();

        // After show(), the window is widened to full screen, with its other attributes copied
        // over unchanged.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


    }

    /**
     * Shows a dialog with four category buttons over one sticker grid. stickerIds starts as a new
     * list holding the default set, and a category tap clears and refills it and gives the grid a
     * new StickerAdapter. A sticker tap adds a StickerView to editFrame, makes it active and
     * closes the dialog.
     */
    public void showStickerDialog() {

        final Dialog dialog = new Dialog(EditActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog also dismisses it, as the close button does.
        dialog.setCanceledOnTouchOutside(true);

        final ImageView closeButton = (ImageView) dialog.findViewById(R.id.back_dialog);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        final ImageView defaultButton = (ImageView) dialog.findViewById(R.id.c1);
        final ImageView clipartButton = (ImageView) dialog.findViewById(R.id.c2);
        final ImageView animalButton= (ImageView) dialog.findViewById(R.id.c3);
        final ImageView helloButton = (ImageView) dialog.findViewById(R.id.c4);


        stickerIds = new ArrayList<Integer>();
        final GridView gridview = (GridView) dialog.findViewById(R.id.gridStickerList);

        loadDefaultStickers();
        // Default set shown first; the category buttons below replace both the list contents and
        // the adapter.
        stickerAdapter = new StickerAdapter(EditActivity.this, stickerIds);
        gridview.setAdapter(stickerAdapter);
        defaultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadDefaultStickers();
                stickerAdapter = new StickerAdapter(EditActivity.this, stickerIds);
                gridview.setAdapter(stickerAdapter);
            }

        });
        clipartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadClipartStickers();
                stickerAdapter = new StickerAdapter(EditActivity.this, stickerIds);
                gridview.setAdapter(stickerAdapter);
            }

        });
        animalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadAnimalStickers();
                stickerAdapter = new StickerAdapter(EditActivity.this, stickerIds);
                gridview.setAdapter(stickerAdapter);
            }

        });
        helloButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                loadHelloStickers();
                stickerAdapter = new StickerAdapter(EditActivity.this, stickerIds);
                gridview.setAdapter(stickerAdapter);
            }

        });

        gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView stk = new StickerView(EditActivity.this);

                // position indexes stickerIds, so the list must still hold the set the grid is
                // showing.
                selectedSticker = stickerIds.get(position);
                stk.setImageResource(selectedSticker);


                stk.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(stk);
                        editFrame.removeView(stk);

                    }

                    @Override
                    public void onEdit(StickerView view) {
                        // activeSticker was set by setActiveSticker when a sticker was added, so
                        // it is not null here. The tapped sticker takes edit mode and any text
                        // sticker loses it.
                        activeSticker.setInEdit(false);
                        activeSticker = view;
                        activeSticker.setInEdit(true);


                        if (activeText != null) {
                            activeText.setInEdit(false);
                        }
                    }

                    @Override
                    public void onTop(StickerView view) {
                        // Same reordering as the text sticker's onTop: the view moves to the end
                        // of stickerViews only.
                        int currentIndex = stickerViews.indexOf(view);
                        if (currentIndex == stickerViews.size() - 1) {
                            return;
                        }

                        View pop = stickerViews.remove(currentIndex);
                        stickerViews.add(stickerViews.size(), pop);

                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT,
                        Gravity.CENTER);

                // These 250 by 250 params are replaced by the full-size params that addView
                // receives next, so the sticker view fills editFrame, centered.
                stk.setLayoutParams(new FrameLayout.LayoutParams(250, 250, Gravity.CENTER));
                editFrame.addView(stk, params);

                stickerViews.add(stk);

                setActiveSticker(stk);

                // Emptied after the pick; the next dialog starts from a new list anyway.
                stickerIds.clear();
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 20 is the request started by shareImage. A ToHome of true is passed on unchanged to this
        // activity's caller before finishing.
        if (resultCode == RESULT_OK && requestCode == 20) {

            // A missing ToHome extra reads as false, and the activity then stays open.
            boolean result = data.getExtras().getBoolean("ToHome");
            if (result) {
                Intent i = new Intent();
                i.putExtra("ToHome", true);
                setResult(RESULT_OK, i);
                finish();
            }

        }

    }

    /**
     * Hides the filter and brush lists, then closes without saving. No result is set, so the
     * caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        grid_filter.setVisibility(View.GONE);
        grid_magic.setVisibility(View.GONE);
        finish();
    }

    /**
     * Each tab case colors its own icon and label green_notification and the rest white. It leaves
     * at most one of grid_filter, grid_magic and grid_watereffect visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without saving and sets no result, as onBackPressed does.
            case R.id.back:
                finish();
                break;

            case R.id.ll_Sticker:
                iv_weffect.setColorFilter(getResources().getColor(R.color.white));
                iv_effect.setColorFilter(getResources().getColor(R.color.white));
                iv_magic.setColorFilter(getResources().getColor(R.color.white));
                iv_sticker.setColorFilter(getResources().getColor(R.color.green_notification));
                iv_text.setColorFilter(getResources().getColor(R.color.white));
                txt_weffect.setTextColor(getResources().getColor(R.color.white));
                txt_effect.setTextColor(getResources().getColor(R.color.white));
                txt_magic.setTextColor(getResources().getColor(R.color.white));
                txt_sticker.setTextColor(getResources().getColor(R.color.green_notification));
                txt_text.setTextColor(getResources().getColor(R.color.white));

                // The dialog opens first, and the lists are hidden behind it.
                showStickerDialog();
                grid_watereffect.setVisibility(View.GONE);
                grid_filter.setVisibility(View.GONE);
                grid_magic.setVisibility(View.GONE);
                magicView.setIs_touch("false");
                break;
            // Unlike the other tab cases, this one leaves magicView's touch flag unchanged.
            case R.id.ll_magic:
                iv_weffect.setColorFilter(getResources().getColor(R.color.white));
                iv_effect.setColorFilter(getResources().getColor(R.color.white));
                iv_magic.setColorFilter(getResources().getColor(R.color.green_notification));
                iv_sticker.setColorFilter(getResources().getColor(R.color.white));
                iv_text.setColorFilter(getResources().getColor(R.color.white));
                txt_weffect.setTextColor(getResources().getColor(R.color.white));
                txt_effect.setTextColor(getResources().getColor(R.color.white));
                txt_magic.setTextColor(getResources().getColor(R.color.green_notification));
                txt_sticker.setTextColor(getResources().getColor(R.color.white));
                txt_text.setTextColor(getResources().getColor(R.color.white));
                grid_watereffect.setVisibility(View.GONE);
                grid_filter.setVisibility(View.GONE);
                grid_magic.setVisibility(View.VISIBLE);
                break;
            case R.id.llfilter:
                iv_weffect.setColorFilter(getResources().getColor(R.color.white));
                iv_effect.setColorFilter(getResources().getColor(R.color.green_notification));
                iv_magic.setColorFilter(getResources().getColor(R.color.white));
                iv_sticker.setColorFilter(getResources().getColor(R.color.white));
                iv_text.setColorFilter(getResources().getColor(R.color.white));
                txt_weffect.setTextColor(getResources().getColor(R.color.white));
                txt_effect.setTextColor(getResources().getColor(R.color.green_notification));
                txt_magic.setTextColor(getResources().getColor(R.color.white));
                txt_sticker.setTextColor(getResources().getColor(R.color.white));
                txt_text.setTextColor(getResources().getColor(R.color.white));
                grid_watereffect.setVisibility(View.GONE);
                grid_filter.setVisibility(View.VISIBLE);
                grid_magic.setVisibility(View.GONE);
                magicView.setIs_touch("false");

                break;
            case R.id.lltext:
                iv_weffect.setColorFilter(getResources().getColor(R.color.white));
                iv_effect.setColorFilter(getResources().getColor(R.color.white));
                iv_magic.setColorFilter(getResources().getColor(R.color.white));
                iv_sticker.setColorFilter(getResources().getColor(R.color.white));
                iv_text.setColorFilter(getResources().getColor(R.color.green_notification));
                txt_weffect.setTextColor(getResources().getColor(R.color.white));
                txt_effect.setTextColor(getResources().getColor(R.color.white));
                txt_magic.setTextColor(getResources().getColor(R.color.white));
                txt_sticker.setTextColor(getResources().getColor(R.color.white));
                txt_text.setTextColor(getResources().getColor(R.color.green_notification));
                // The text dialog opens first, and the lists are hidden behind it.
                showTextDialog();
                grid_watereffect.setVisibility(View.GONE);
                grid_filter.setVisibility(View.GONE);
                grid_magic.setVisibility(View.GONE);

                break;
            case R.id.save:
                // Before the capture, extraImage is hidden when present and edit mode is ended on
                // the active sticker and text.
                if (extraImage != null) {
                    extraImage.setVisibility(View.GONE);
                }
                deselectListener.onDeselect();
                // From Android 6.0 (API 23), storage access is a runtime permission. Without it, a
                // request goes out with request code 5 and nothing is saved on this tap. With it,
                // or on older versions where it is granted at install, shareImage runs at once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    5);
                        }
                    } else {

                        shareImage();

                    }

                } else {

                    shareImage();
                }
                // falls through: saving also selects the water effect tab
            case R.id.ll_weffect:
                iv_weffect.setColorFilter(getResources().getColor(R.color.green_notification));
                iv_effect.setColorFilter(getResources().getColor(R.color.white));
                iv_magic.setColorFilter(getResources().getColor(R.color.white));
                iv_sticker.setColorFilter(getResources().getColor(R.color.white));
                iv_text.setColorFilter(getResources().getColor(R.color.white));
                txt_weffect.setTextColor(getResources().getColor(R.color.green_notification));
                txt_effect.setTextColor(getResources().getColor(R.color.white));
                txt_magic.setTextColor(getResources().getColor(R.color.white));
                txt_sticker.setTextColor(getResources().getColor(R.color.white));
                txt_text.setTextColor(getResources().getColor(R.color.white));
                // Also reached from the save case, so after a save the water-effect list is open.
                grid_watereffect.setVisibility(View.VISIBLE);
                grid_filter.setVisibility(View.GONE);
                grid_magic.setVisibility(View.GONE);
                magicView.setIs_touch("false");

                break;
        }
    }

    private HorizontalListView extralist;
    private WaterEffectAdapter waterEffectAdapter;
    private ImageView extraImage;
    ArrayList<WaterEffectItem> effectItems;
    private FilterAdapter filterAdapter;
    private ThumbnailAdapter magicAdapter;

    /**
     * Current drawing layer. It is first created in initViews and replaced by a new DrawView on
     * each brush pick.
     */
    DrawView magicView;


    /**
     * setupWaterEffectList runs last. After it, every list, adapter and listener that the tab
     * cases touch exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().hide();
        initViews();
        setupFilterList();
        setupMagicList();
        setupWaterEffectList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Angles in degrees for the brush pick handler. randomInt(0, 12) returns indexes 0 to 12.
     * Among those, 150 occurs twice, so it comes up twice as often as each other angle, and 0 and
     * 360 produce the same turn.
     */
    public static Integer[] rotationAngles = {0,30,60,90,150,180,210,240,270,300,330,360,150,180,200};


}
