/*
 * Runs a single note editor screen that either creates a new note or edits an existing one,
 * depending on the "action" intent extra. Unless the action is "create", it loads the note by its
 * "id" extra on a background task and applies its stored background color, text color, size and
 * font index to the editors. The toolbar rows switch between a font strip, one color strip shared
 * by the background and text pickers, and a size seek bar. Each choice is kept as a string field
 * so it can be written back with the note. Saving first validates both editors, then waits for the
 * interstitial ad to be dismissed, then inserts or updates the note and finishes. A share dialog
 * sends the note as plain text or as a PNG of the note layout.
 */
package com.qualetix.onenote.notes.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.R;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import config.AdIds;
import app.notes.database.NoteDatabaseHolder;
import fonts.FontQuery;
import model.ColorItem;
import model.FontItem;
import model.Note;
import app.picker.ColorAdapter;
import app.picker.FontAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("WrongConstant")
public class NewNote extends AppCompatActivity {
  ImageView backButton;
  LinearLayout fontLayout, fontColorLayout,sizeLayout;
  private EditText titleText;
  private EditText contentText;
  private RecyclerView fontList;
  private RecyclerView colorList;
  private ImageView saveButton;
  /**
   * Assigned only by loadNote's background task; processUpdateNote writes the edited values into
   * this same object before updating it.
   */
  private Note note;
  /**
   * Compared case-insensitively against "create": that value selects the insert path, and any
   * other value loads an existing note and later updates it.
   */
  private String action;
  private RelativeLayout noteLayout;
  private String defaultNoteColor = "YELLOW";
  /**
   * Holds one slot per entry in loadFontList's list, in the same order, so a font index stored in
   * a note selects a typeface here; slots start null and are filled as fonts arrive.
   */
  ArrayList<Typeface> loadedFonts = new ArrayList<Typeface>();

  /**
   * Created lazily by getFontHandler and quit in onDestroy; it stays null if no font was ever
   * requested.
   */
  private Handler fontHandler = null;
  /**
   * Last seek bar progress, applied as the content text size through TextView.setTextSize(float),
   * which takes sp units.
   */
  public int fontSize = 30;
  /**
   * These strings are what gets stored with the note; an empty color means none was chosen, and
   * loadNote treats null or empty stored values as "keep the layout default"; fontSizeText starts
   * at "30" to match fontSize.
   */
  String noteColor = "", noteTextColor = "", fontSizeText = "30", fontIndex="";
  SeekBar sizeSeekBar;
  @Override
  public void onBackPressed() {
    // Closes without saving, so any unsaved edits are dropped.
    finish();
  }

  @Override
  protected void onDestroy() {
    if (fontHandler != null) {
      // quitSafely lets messages already queued on the font thread finish before its looper stops.
      fontHandler.getLooper().quitSafely();
    }
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_note);

    BannerAdManager.getInstance()
        .loadBanner(
            this,
            AdIds.bannerUnitId,
            findViewById(R.id.rlAdView),
            findViewById(R.id.bannerlay));
    sizeSeekBar=findViewById(R.id.seekBar);
    saveButton = findViewById(R.id.saveBtn);
    noteLayout = findViewById(R.id.relative_layout_note_edit);
    fontLayout = findViewById(R.id.llFont);
    sizeLayout = findViewById(R.id.ll_size);
    fontColorLayout = findViewById(R.id.llFontColorBottom);
    colorList = findViewById(R.id.rvFontColor);
    fontList = findViewById(R.id.rvFont);
    titleText = findViewById(R.id.titleText);
    contentText = findViewById(R.id.contentText);
backButton=findViewById(R.id.back);
backButton.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View view) {
    onBackPressed();
  }
});
    onEditorFocusLost();
    // Must run before loadNote: it fills loadedFonts with one placeholder per font, so the index
    // bound check in loadNote's onPostExecute compares against the full font count, and it resets
    // fontIndex to "0", which loadNote then overwrites with the stored index.
    loadFontList();

    action = getIntent().getStringExtra("action");

    if (!action.equalsIgnoreCase("create")) {
      loadNote();
    }
    setupListeners();
  }

  private void loadNote() {
    // If the intent has no "id" extra, -1 is passed to getById.
    final int noteId = getIntent().getIntExtra("id", -1);

    new AsyncTask<Void, Void, Void>() {
      @Override
      public Void doInBackground(Void... params) {
        // The database read runs off the main thread; note is assigned here and only read in
        // onPostExecute, which runs on the main thread afterwards.
        note = Note_Activity.database.noteDao().getById(noteId);

        return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        titleText.setText(note.getNoteTitle());
        contentText.setText(note.getNoteContent());
        // Each stored attribute is applied only when it is neither null nor empty. Colors are
        // parsed by Color.parseColor, which accepts the "#RRGGBB" strings the pickers store, such
        // as "#bbdefb". Copying the value into the matching field means an update keeps it when
        // the user does not pick a new one.
        if(note.getNoteBg()!=null){
          if(!note.getNoteBg().equalsIgnoreCase("")){
            noteColor = note.getNoteBg();
            noteLayout.setBackgroundColor(Color.parseColor(note.getNoteBg()));
          }
        }
        if(note.getFontBg()!=null){
          if(!note.getFontBg().equalsIgnoreCase("")){
            noteTextColor = note.getFontBg();
            contentText.setTextColor(Color.parseColor(note.getFontBg()));
          }
        }
        if(note.getFontSize()!=null){
          if(!note.getFontSize().equalsIgnoreCase("")){
            fontSizeText = note.getFontSize();
            // The stored text is read as sp: a stored "18" gives 18f sp, and fontSizeText keeps
            // "18" for the next save.
            contentText.setTextSize(Float.parseFloat(note.getFontSize()));
          }
        }
        Log.e("#getfon",String.valueOf(note.getFontStyle()));
        if(note.getFontStyle()!=null){
          if(!note.getFontStyle().equalsIgnoreCase("")){
            // The font is stored as its list position in text form, for example "3", which is
            // parsed back to an index into loadedFonts.
            fontIndex = note.getFontStyle();
            // A typeface that has not arrived by now is null, and the content keeps its default
            // typeface.
            if(Integer.parseInt(note.getFontStyle())<loadedFonts.size()){
              contentText.setTypeface(loadedFonts.get(Integer.parseInt(note.getFontStyle())));
            }
          }
        }
      }
    }.execute();
  }

  private void setupListeners() {
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Nothing happens until both the title and the content are non-empty; validateInput marks
        // each empty field with an error.
        if (validateInput()) {
          // Saving happens only inside onAdDismissed, so the write waits for the interstitial
          // callback.
          InterstitialAdManager.getInstance().showAd(NewNote.this, new InterstitialAdManager.OnAdDismissedListener() {
            @Override
            public void onAdDismissed() {
              // The same action value read in onCreate decides between inserting a new row and
              // updating the loaded note.
              if (action.equalsIgnoreCase("create")) {
                processSaveNote(view);
              } else {
                processUpdateNote(view);
              }
            }
          });
        }
      }
    });
    // Focusing either editor shows the save button; losing focus calls onEditorFocusLost.
    titleText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          showSaveButton();
        }
        else {
          onEditorFocusLost();
        }
      }
    });
    contentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          showSaveButton();
        } else {
          onEditorFocusLost();
        }
      }
    });
    // Each toolbar row shows one of the three panels and hides the other two. The background and
    // text color rows share fontColorLayout and colorList, so the picker call rebuilds the
    // adapter, and that adapter decides which field a tap writes.
    findViewById(R.id.ll_color).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showBackgroundColorPicker();
        fontLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontColorLayout.setVisibility(View.VISIBLE);
      }
    });
    findViewById(R.id.ll_font).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fontColorLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.VISIBLE);
      }
    });
    findViewById(R.id.ll_font_color).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showTextColorPicker();
        fontLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontColorLayout.setVisibility(View.VISIBLE);
      }
    });
    findViewById(R.id.llsize).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fontLayout.setVisibility(View.GONE);
        fontColorLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.VISIBLE);
      }
    });
    // Progress is used directly as the size in sp: dragging to 18 sets fontSize to 18,
    // fontSizeText to "18" and resizes only the content editor.
    sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fontSize =progress;
        fontSizeText=String.valueOf(progress);
        contentText.setTextSize(fontSize);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }

    });
    findViewById(R.id.llshare).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showShareDialog();
      }
    });
  }

  public void onEditorFocusLost() {
  }

  /**
   * Creates one background thread on first use, and all font requests share it. The fonts are
   * fetched on that thread; FontsContractCompat posts the callbacks in loadFont back to the main
   * thread. The thread is quit in onDestroy.
   */
  private Handler getFontHandler() {
    if (fontHandler == null) {
      HandlerThread handlerThread = new HandlerThread("fonts");
      handlerThread.start();
      fontHandler = new Handler(handlerThread.getLooper());
    }
    return fontHandler;
  }

  /**
   * Requests one downloadable font by name from the font provider named below, checking it against
   * the certificate array resource. On success the typeface is written into loadedFonts at index.
   * Because set is used rather than add, slot index must already exist; loadFontList adds the null
   * placeholder before calling this method.
   */
  public void loadFont(String fontName, final int index) {
    FontQuery query = new FontQuery(fontName);
    query.setEscaped(true);

    FontsContractCompat.requestFont(
        this,
        new FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            query.build(),
            R.array.com_google_android_gms_fonts_certs),
        new FontsContractCompat.FontRequestCallback() {
          @Override
          public void onTypefaceRetrieved(Typeface typeface) {
            // Each typeface takes its font's place, so position i holds the i-th requested font;
            // a failed request leaves its place null.
            loadedFonts.set(index, typeface);
          }

          // A failure only leaves the slot null; nothing is retried or reported.
          @Override
          public void onTypefaceRequestFailed(int reason) {
          }
        },
        getFontHandler());
  }

  /**
   * Renders the view at its current width and height, so the view must already be laid out. A zero
   * size makes Bitmap.createBitmap throw IllegalArgumentException. The background drawable is
   * painted first, or plain white when there is none, and then the view is drawn over it. At
   * ARGB_8888, which uses four bytes per pixel, a 1080x1920 view takes about 8.3 MB.
   */
  public static Bitmap viewToBitmap(View viewToBeCaptured) {
    Bitmap bitmap =
        Bitmap.createBitmap(
            viewToBeCaptured.getWidth(), viewToBeCaptured.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Drawable bgDrawable = viewToBeCaptured.getBackground();
    if (bgDrawable != null) {
      bgDrawable.draw(canvas);
    } else {
      canvas.drawColor(Color.WHITE);
    }
    viewToBeCaptured.draw(canvas);

    return bitmap;
  }

  private void hideKeyboard(View view) {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Uses the window token of the tapped view, which closes the soft keyboard for that window.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  // Edit text that draws a ruled line under each text line.
  public static class LineEditText extends AppCompatEditText {
    /**
     * Reused on every draw to receive the first line's box from getLineBounds, so onDraw allocates
     * nothing for it.
     */
    private Rect bounds;
    private Paint linePaint;

    public LineEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      bounds = new Rect();
      linePaint = new Paint();
      linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      linePaint.setColor(Color.BLUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      // Rules the visible height even when the text is short. For example, 600 px at a 50 px line
      // height gives 12 rules. When the text has more lines than fit, such as 20, one rule is
      // drawn per text line instead.
      int visibleLines = getHeight() / getLineHeight();
      int ruledLines = visibleLines;
      if (getLineCount() > visibleLines) {
        ruledLines = getLineCount();
      }
      // getLineBounds returns the first line's baseline and fills bounds with that line's box. Each later
      // line is one line height lower.
      int baseline = getLineBounds(0, bounds);
      int i = 0;
      while (i < ruledLines) {
        // Drawn one pixel below each baseline so the rule sits just under the glyphs rather than
        // through them.
        canvas.drawLine(
            bounds.left, baseline + 1, bounds.right, baseline + 1, linePaint);
        baseline += getLineHeight();
        super.onDraw(canvas);
        i++;
      }
    }
  }

  /**
   * Only a truly empty string counts, so text made only of spaces passes.
   */
  boolean isEmptyText(EditText editText) {
    return TextUtils.isEmpty(editText.getText().toString());
  }

  private boolean validateInput() {
    // Both checks always run so that an empty title and an empty content can show their errors at
    // the same time.
    boolean noError = true;

    if (isEmptyText(titleText)) {
      noError = false;

      titleText.setError("You must enter Title");
    }

    if (isEmptyText(contentText)) {
      noError = false;

      contentText.setError("You must enter Content");
    }

    return noError;
  }

  /**
   * Shares a file as a content URI from the FileProvider whose authority is the package name plus
   * ".fileprovider". FileProvider.getUriForFile throws IllegalArgumentException if the path is not
   * covered by that provider's configured paths. The read-permission flag lets the chosen app open
   * the URI, and text goes along as EXTRA_TEXT.
   */
  public static void shareImageFile(String imagePath, Activity activity, String text) {
    File file = new File(imagePath);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    shareIntent.setType("image/*");

    Context context = activity.getApplicationContext();
    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
    shareIntent.putExtra(
        Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(
            context, activity.getApplicationContext().getPackageName() + ".fileprovider", file));

    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
  }

  private void shareAsImage() {
    // Captures noteLayout, so the chosen background color is part of the image.
    Bitmap bitmap = viewToBitmap(noteLayout);
    // Images go into a folder named after the app inside the public Downloads directory; mkdirs
    // creates it on first use.
    String path =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath()
            + "/"
            + getString(R.string.app_name);
    File folder = new File(path);
    if (!folder.exists()) {
      folder.mkdirs();
    }

    // A millisecond timestamp as the file name gives each share its own file instead of
    // overwriting the last one.
    File imageFile = new File(path, System.currentTimeMillis() + ".png");
    try (FileOutputStream out = new FileOutputStream(imageFile)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      e.printStackTrace();
      // If the PNG cannot be written, nothing is shared; the stream is closed by
      // try-with-resources either way.
      return;
    }

    shareImageFile(imageFile.getAbsolutePath(), this, titleText.getText().toString());
  }

  /**
   * Points the shared color strip at the twenty background colors. A tap stores the hex string in
   * noteColor and repaints the note layout right away.
   */
  private void showBackgroundColorPicker() {
    colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    final ArrayList<ColorItem> colors = new ArrayList<ColorItem>();
    colors.add(new ColorItem("blue", "#bbdefb"));
    colors.add(new ColorItem("brown", "#bcaaa4"));
    colors.add(new ColorItem("green", "#e6ffe6"));
    colors.add(new ColorItem("grey", "#9e9e9e"));
    colors.add(new ColorItem("orange", "#ffe0b2"));
    colors.add(new ColorItem("purple", "#d1c4e9"));
    colors.add(new ColorItem("red", "#f8bbd0"));
    colors.add(new ColorItem("white", "#ffffff"));
    colors.add(new ColorItem("Yellow", "#fff9c8"));
    colors.add(new ColorItem("Lime", "#00FF00"));
    colors.add(new ColorItem("Magenta", "#FF00FF"));
    colors.add(new ColorItem("Pink", "#FFC0CB"));
    colors.add(new ColorItem("Silver", "#C0C0C0"));
    colors.add(new ColorItem("Gray or Grey", "#808080"));
    colors.add(new ColorItem("Orange", "#FFA500"));
    colors.add(new ColorItem("Brown", "#A52A2A"));
    colors.add(new ColorItem("Maroon", "#800000"));
    colors.add(new ColorItem("Green", "#008000"));
    colors.add(new ColorItem("Olive", "#808000"));
    colors.add(new ColorItem("Aquamarine", "#7FFFD4"));

    ColorAdapter colorAdapter =
        new ColorAdapter(this, colors,
            new ColorAdapter.ColorSelectListener() {
              @Override
              public void onColorSelected(int position) {
                noteColor = colors.get(position).getHex();
                noteLayout.setBackgroundColor(Color.parseColor(colors.get(position).getHex()));
              }
            });
    colorList.setAdapter(colorAdapter);
  }

  /**
   * Both share options validate first, so the dialog stays open and the editors show errors when
   * the title or content is empty; Cancel only dismisses.
   */
  private void showShareDialog() {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.share_as, null);
    dialogBuilder.setView(view);

    final AlertDialog dialog = dialogBuilder.create();

    TextView closeBtn = view.findViewById(R.id.tv_cancel);
    TextView text = view.findViewById(R.id.et_text);
    TextView image = view.findViewById(R.id.et_image);
    text.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (validateInput()) {
                  shareAsText();
                  dialog.dismiss();
                }
              }
            });

    image.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (validateInput()) {
                  shareAsImage();
                  dialog.dismiss();
                }
              }
            });

    closeBtn.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialog.dismiss();
              }
            });

    dialog.show();
  }

  /**
   * Builds the fixed font list and requests every font at once. loadedFonts receives one null
   * placeholder per font before its request, so the positions in both lists match.
   */
  public void loadFontList() {
    fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    final ArrayList<FontItem> fonts = new ArrayList<FontItem>();
    fonts.add(new FontItem("ABeeZee"));
    fonts.add(new FontItem("Abel"));
    fonts.add(new FontItem("Adamina"));
    fonts.add(new FontItem("Alef"));
    fonts.add(new FontItem("Alegreya"));
    fonts.add(new FontItem("Amarante"));
    fonts.add(new FontItem("Arbutus Slab"));
    fonts.add(new FontItem("Arima Madurai"));
    fonts.add(new FontItem("Assistant"));

    fonts.add(new FontItem("Balthazar"));
    fonts.add(new FontItem("Basic"));
    fonts.add(new FontItem("Baumans"));
    fonts.add(new FontItem("Belgrano"));
    fonts.add(new FontItem("Bitter"));
    fonts.add(new FontItem("Brawler"));
    fonts.add(new FontItem("Bree Serif"));
    fonts.add(new FontItem("Bowlby One SC"));
    fonts.add(new FontItem("Bungee"));

    fonts.add(new FontItem("Cagliostro"));
    fonts.add(new FontItem("Candal"));
    fonts.add(new FontItem("Cantarell"));
    fonts.add(new FontItem("Capriola"));
    fonts.add(new FontItem("Carrois Gothic SC"));
    fonts.add(new FontItem("Chango"));
    fonts.add(new FontItem("Cherry Swash"));
    fonts.add(new FontItem("Cinzel"));
    fonts.add(new FontItem("Comfortaa"));
    fonts.add(new FontItem("Corben"));

    fonts.add(new FontItem("Days One"));
    fonts.add(new FontItem("Dosis"));
    fonts.add(new FontItem("EB Garamond"));
    fonts.add(new FontItem("El Messiri"));
    fonts.add(new FontItem("Electrolize"));
    fonts.add(new FontItem("Enriqueta"));
    fonts.add(new FontItem("Fredoka One"));

    fonts.add(new FontItem("Gabriela"));
    fonts.add(new FontItem("Gafata"));
    fonts.add(new FontItem("Galada"));
    fonts.add(new FontItem("Graduate"));

    fonts.add(new FontItem("Itim"));

    fonts.add(new FontItem("Julee"));
    fonts.add(new FontItem("Jura"));

    fonts.add(new FontItem("Kreon"));
    fonts.add(new FontItem("Kumar One"));

    fonts.add(new FontItem("Mallanna"));
    fonts.add(new FontItem("Mandali"));
    fonts.add(new FontItem("Marcellus SC"));
    fonts.add(new FontItem("Mate SC"));
    fonts.add(new FontItem("Merienda One"));
    fonts.add(new FontItem("Metamorphous"));

    fonts.add(new FontItem("Oleo Script"));
    fonts.add(new FontItem("Orbitron"));

    fonts.add(new FontItem("Paprika"));

    fonts.add(new FontItem("Righteous"));
    fonts.add(new FontItem("Rochester"));

    fonts.add(new FontItem("Squada One"));

    fonts.add(new FontItem("Ubuntu"));

    fonts.add(new FontItem("Varela"));
    fonts.add(new FontItem("Varela Round"));
    fonts.add(new FontItem("Voces"));

    for (int i = 0; i < fonts.size(); i++) {
      loadedFonts.add(null);
      loadFont(fonts.get(i).getName(), i);
    }

    // Defaults a new note to the first font, so saving without picking a font stores "0".
    fontIndex=String.valueOf(0);
    // Fonts are requested asynchronously; build the adapter after giving them time to arrive.
    Handler handler = new Handler();
    // After 1500 ms the adapter is built from whatever typefaces have arrived by then. Later
    // arrivals fill their places in the same loadedFonts list passed here.
    handler.postDelayed(
            new Runnable() {
              @Override
              public void run() {
                FontAdapter fontAdapter =
                        new FontAdapter(NewNote.this, fonts, loadedFonts,
                                new FontAdapter.FontSelectListener() {
                                  @Override
                                  public void onFontSelected(String font, int index) {
                                    fontIndex=String.valueOf(index);
                                    // Selecting a font applies it to both editors and records its
                                    // position, which is stored as the note's font style.
                                    titleText.setTypeface(loadedFonts.get(index));
                                    contentText.setTypeface(loadedFonts.get(index));
                                  }
                                });
                fontList.setAdapter(fontAdapter);
              }
            },
            1500);
  }

  @SuppressLint("StaticFieldLeak")
  public void processSaveNote(View view) {
    onEditorFocusLost();
    hideKeyboard(view);
    // Returns without saving when the content is empty; validateInput has normally caught this
    // case before.
    if (contentText.getText().toString().length() <= 0) {
      return;
    }
    Log.e("#getfon22",fontIndex);
    // The note is built from the current editor texts and the picked color, size and font strings;
    // the date uses the day/month/year pattern.
    final Note newNote =
        new Note(
            0,
            titleText.getText().toString(),
            contentText.getText().toString(),
            new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
            "",
            noteColor,
            noteTextColor,
            fontSizeText,
            fontIndex);

    new AsyncTask<Void, Void, Void>() {
      @Override
      public Void doInBackground(Void... params) {
        // getInstance is called first with the application context so getDatabase below has a
        // database to return.
        NoteDatabaseHolder.getInstance(getApplicationContext());
        NoteDatabaseHolder.getDatabase().noteDao().insert(newNote);
        return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onPostExecute runs on the main thread after the insert completes, so the toast and
        // finish happen only after a successful write.
        Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
        finish();
      }
    }.execute();
  }

  @SuppressLint("StaticFieldLeak")
  public void processUpdateNote(View view) {
    onEditorFocusLost();
    hideKeyboard(view);

    if (contentText.getText().toString().length() <= 0) {
      return;
    }

    String title = titleText.getText().toString();
    String content = contentText.getText().toString();

    // Mutates the note loaded in loadNote, so the row keeps its identity and the update replaces
    // its stored values.
    note.setNoteTitle(title);
    note.setNoteContent(content);
    note.setModificationDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
    note.setNoteBg(noteColor);
    note.setFontBg(noteTextColor);
    note.setFontSize(fontSizeText);
    // Unchanged attributes keep their stored values, because loadNote copied them into these
    // fields when the note was opened.
    note.setFontStyle(fontIndex);


    new AsyncTask<Void, Void, Void>() {
      @Override
      public Void doInBackground(Void... params) {
        NoteDatabaseHolder.getDatabase().noteDao().update(note);
        return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Toast.makeText(getApplicationContext(), "Updated", Toast.LENGTH_LONG).show();
        finish();
      }
    }.execute();
  }

  /**
   * Sends the title as the subject and the content as the body of a plain-text share through the
   * system chooser.
   */
  public void shareAsText() {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, titleText.getText().toString());
    shareIntent.putExtra(Intent.EXTRA_TEXT, contentText.getText().toString());
    shareIntent.setType("text/plain");
    startActivity(Intent.createChooser(shareIntent, "Share Note"));
  }

  /**
   * Points the shared color strip at the text colors. A tap stores the hex string in noteTextColor
   * and recolors both the title and the content editors.
   */
  public void showTextColorPicker() {
    colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    final ArrayList<ColorItem> colors = new ArrayList<>();
    colors.add(new ColorItem("Black", "#000000"));
    colors.add(new ColorItem("White", "#FFFFFF"));
    colors.add(new ColorItem("Red", "#FF0000"));
    colors.add(new ColorItem("Cyan", "#00FFFF"));
    colors.add(new ColorItem("Blue", "#0000FF"));
    colors.add(new ColorItem("Dark Blue", "#00008B"));
    colors.add(new ColorItem("Light Blue", "#ADD8E6"));
    colors.add(new ColorItem("Purple", "#800080"));
    colors.add(new ColorItem("Yellow", "#FFFF00"));
    colors.add(new ColorItem("Lime", "#00FF00"));
    colors.add(new ColorItem("Magenta", "#FF00FF"));
    colors.add(new ColorItem("Pink", "#FFC0CB"));
    colors.add(new ColorItem("Silver", "#C0C0C0"));
    colors.add(new ColorItem("Gray or Grey", "#808080"));
    colors.add(new ColorItem("Orange", "#FFA500"));
    colors.add(new ColorItem("Brown", "#A52A2A"));
    colors.add(new ColorItem("Maroon", "#800000"));
    colors.add(new ColorItem("Green", "#008000"));
    colors.add(new ColorItem("Olive", "#808000"));
    colors.add(new ColorItem("Aquamarine", "#7FFFD4"));

    ColorAdapter colorAdapter =
            new ColorAdapter(this, colors,new ColorAdapter.ColorSelectListener() {
              @Override
              public void onColorSelected(int position) {
                noteTextColor = colors.get(position).getHex();
                titleText.setTextColor(Color.parseColor(colors.get(position).getHex()));
                contentText.setTextColor(Color.parseColor(colors.get(position).getHex()));

              }
            });
    colorList.setAdapter(colorAdapter);
  }
  /**
   * Called when either editor gains focus.
   */
  public void showSaveButton() {
    saveButton.setVisibility(View.VISIBLE);
  }
}
