/*
 * Shows one card per entry of five parallel string lists in a RecyclerView: mood title, stored
 * date, diary text, entry id and photo URL, all read at the same position. onCreateViewHolder
 * loads the style preferences and color resources into fields shared by every row, and
 * onBindViewHolder then uses those fields to lay out and color each card. A row whose id is the
 * text "null" is shown as bare diary text. Other rows are styled by the cardColor preference ("0",
 * "1" or "2"), the tiles and dark-mode switches, and whether a photo URL is present. Photos load
 * from Firebase Storage through Glide, and a long press on a card with a photo opens it full size
 * in a dialog.
 */
package com.peltaro.goodday;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {
    /**
     * All five lists are read at the same adapter position, so each must hold at least as many
     * entries as dayGoodbad, whose size alone sets the row count.
     */
    private ArrayList<String> dayGoodbad;
    private ArrayList<String> dayDate;
    private ArrayList<String> dayDiary;
    private ArrayList<String> dayId;
    private ArrayList<String> picUrl;
    private boolean darkMode;
    private FirebaseAuth mAuth;
    private String cachedUid;
    private Intent mainIntent;
    private String todayDate;
    /**
     * Resolved color ints, filled in onCreateViewHolder; they are null until the first holder is
     * created, which RecyclerView always does before it binds any row.
     */
    private Integer colorWhite;
    private Integer colorDisabled;
    private Integer colorDate;
    private Integer colorNeutral;
    private Integer colorNeutralWashed;
    private Integer colorPrimaryDark;
    private Integer colorNegative;
    private Integer colorNegativeWashed;

    private Integer cardGreen;
    private Integer cardGray;
    private Integer cardRed;
    private Integer cardText;
    private boolean tilesEnabled;

    private Integer darkModeCardGray;
    private Integer darkModeCardHeader;
    private Integer darkModeCardText;
    private Integer darkModeDate;

    /**
     * Card style preference as text: "0" gives a full-card gradient header with white text, "1" a
     * plain card colored by light or dark mode with a mood-tinted title, and "2" a white header
     * with a mood-tinted title.
     */
    private String cardColor;

    /**
     * Display format (full month name, unpadded day, year) shared by the today check and each
     * card's date, so both produce comparable text.
     */
    private SimpleDateFormat sDate;

    static class DayViewHolder extends RecyclerView.ViewHolder {
        private TextView cardTitle;
        private TextView cardDate;
        private TextView cardDiary;
        private View cardHeader;
        private CardView cardView;
        private ImageView cardPic;

        DayViewHolder(View itemView) {
            super(itemView);
            cardTitle = (TextView) itemView.findViewById(R.id.cardTitle);
            cardDate = (TextView) itemView.findViewById(R.id.cardDate);
            cardDiary = (TextView) itemView.findViewById(R.id.cardDiary);
            cardView = (CardView) itemView.findViewById(R.id.cardDay);
            cardHeader = itemView.findViewById(R.id.cardHeader);
            cardPic = (ImageView) itemView.findViewById(R.id.cardPic);
        }
    }

    /**
     * The lists are kept by reference, not copied, so later changes to them show up in rows bound
     * afterwards. todayDate is computed once here, so "Today" means the day this adapter was
     * built.
     */
    DayAdapter(ArrayList<String> dayGoodbad, ArrayList<String> dayDate, ArrayList<String> dayDiary,
               ArrayList<String> dayId, ArrayList<String> picUrl) {
        this.dayGoodbad = dayGoodbad;
        this.dayDate = dayDate;
        this.dayDiary = dayDiary;
        this.dayId = dayId;
        this.picUrl = picUrl;
        //get current date
        Date currentTime = new Date();
        todayDate = currentTime.toString();
        sDate = new SimpleDateFormat("MMMM d, y", Locale.US);
        todayDate = sDate.format(currentTime);

    }

    //margins for class
    private static void setMargins(View v, int l, int t, int r, int b) {
        // Arguments are in dp and are converted to pixels with the system display metrics,
        // truncated by the int cast: at density 1.5, 18 dp gives 27 px and 1 dp gives 1 px. Views
        // whose layout params carry no margins are left untouched.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, l, metrics);
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, t, metrics);
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r, metrics);
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b, metrics);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }


    @Override
    public int getItemCount() {
        return dayGoodbad.size();
    }

    private static final int NO_CARD = 0, REGULAR_CARD = 1, QUOTE_CARD = 2;

    /**
     * Maps the adapter position, not the row content, to a type: position 1 gives REGULAR_CARD,
     * position 2 gives QUOTE_CARD and every other position gives NO_CARD. onCreateViewHolder
     * ignores viewType, so every type inflates the same cardview layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == REGULAR_CARD) {
            return REGULAR_CARD;
        }
        if (position == QUOTE_CARD) {
            return QUOTE_CARD;
        }
        return NO_CARD;
    }

    /**
     * Holders are recycled, so each branch sets visibility, text, colors, listeners and margins
     * again instead of relying on what the view showed for an earlier row.
     */
    @Override
    public void onBindViewHolder(final DayViewHolder holder, final int position) {
        // The literal text "null" in dayId marks a text-only row. It shows just the diary text,
        // hides the header, title, date and photo, and skips all styling below.
        if (dayId.get(position).trim().equals("null")) {
            holder.cardDiary.setVisibility(View.VISIBLE);
            holder.cardPic.setVisibility(View.GONE);
            holder.cardView.setOnLongClickListener(null);
            holder.cardDiary.setText(dayDiary.get(position));
            holder.cardDiary.setTextColor(colorDate);
            holder.cardHeader.setVisibility(View.GONE);
            holder.cardTitle.setVisibility(View.GONE);
            holder.cardDate.setVisibility(View.GONE);
            holder.cardView.setClickable(false);
            getItemViewType(NO_CARD);
            // Zero margins let the bare text sit flush and replace any margins a styled card left
            // on this recycled view.
            setMargins(holder.cardDiary,0,0,0,0);
            return;
        } else {
            // Re-show the views that a text-only row may have hidden on this recycled holder.
            holder.cardDiary.setVisibility(View.VISIBLE);
            holder.cardHeader.setVisibility(View.VISIBLE);
            holder.cardTitle.setVisibility(View.VISIBLE);
            holder.cardDate.setVisibility(View.VISIBLE);
            getItemViewType(REGULAR_CARD);
            // Tiles drop elevation and corner radius and stack with a 1 dp gap, or 18 dp in style
            // "1". Otherwise cards float with 22 dp side margins and an elevation of 5 in style
            // "1" or 12 in the other styles.
            if (tilesEnabled) {
                holder.cardView.setCardElevation(0);
                holder.cardView.setRadius(0);
                if (!cardColor.equals("1")) {
                    setMargins(holder.cardView, 0, 0, 0, 1);
                }else{
                    setMargins(holder.cardView, 0, 0, 0, 18);
                }
            } else {
                if (cardColor.equals("1")){
                    holder.cardView.setCardElevation(5);
                }else{
                    holder.cardView.setCardElevation(12);
                }
                setMargins(holder.cardView, 22, 0, 22, 18);
            }
        }
        //Dateformat
        SimpleDateFormat firebaseDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        // The stored date is expected in the Date.toString layout. A ParseException leaves
        // currentTime at the current time, so such a card shows the current date and is then
        // labeled Today.
        Date currentTime = new Date();
        try {
            currentTime = firebaseDate.parse(dayDate.get(position));
        } catch (ParseException px) {
        }
        String DateString = sDate.format(currentTime);
        //Set cardtexts
        holder.cardTitle.setText(dayGoodbad.get(position));
        holder.cardDate.setText(DateString);
        holder.cardDiary.setText(dayDiary.get(position));
        holder.cardDiary.setTextColor(cardText);
        //Set card tag
        String cardTag = dayId.get(position);
        holder.cardView.setTag(cardTag);
        //If is today
        if (DateString.trim().equals(todayDate.trim())) {
            // Both strings come from sDate, so an entry dated on the adapter's build day matches
            // and its date reads "Today".
            holder.cardDate.setText("Today");
        }
        //View photo


        if (picUrl.get(position) != null && !picUrl.get(position).equals("0")) {

            // A null or "0" URL means no photo. Only cards with a photo get this long-press
            // viewer; the else branch clears a listener a recycled holder may still carry.
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Dialog imgView = new Dialog(holder.cardView.getContext());
                    StorageReference picReference = FirebaseStorage.getInstance().getReferenceFromUrl(picUrl.get(position));
                    // The no-title feature has to be requested before setContentView adds content,
                    // or the window throws.
                    imgView.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    View tmpView = imgView.getLayoutInflater().inflate(R.layout.full_image, null);
                    imgView.setContentView(tmpView);
                    ImageView imageFire = (ImageView) imgView.findViewById(R.id.imageGet);
                    Glide.with(holder.cardView.getContext())
                            .load(picReference)
                            .into(imageFire);
                    imgView.show();
                    imageFire.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgView.dismiss();
                        }
                    });

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        }else{
            holder.cardView.setOnLongClickListener(null);
        }

            // Style "1": card, header, date and diary colors follow dark mode, and the title is
            // tinted by mood, using the washed negative color for bad days in dark mode.
            if (cardColor.trim().equals("1")) {
                if (darkMode) {
                    holder.cardView.setCardBackgroundColor(darkModeCardGray);
                    holder.cardHeader.setBackgroundColor(darkModeCardHeader);
                    holder.cardDate.setTextColor(darkModeDate);
                    holder.cardDiary.setTextColor(darkModeCardText);

                } else {
                    holder.cardView.setCardBackgroundColor(colorWhite);
                    holder.cardHeader.setBackgroundColor(cardGray);
                    holder.cardDate.setTextColor(colorDate);
                    holder.cardDiary.setTextColor(cardText);
                }
                // The title still holds the raw dayGoodbad text here; any value other than "Good
                // day" or "Bad day" gets the neutral color.
                if (holder.cardTitle.getText().equals("Good day")) {
                    holder.cardTitle.setTextColor(colorPrimaryDark);
                } else if (holder.cardTitle.getText().equals("Bad day")) {
                    if (darkMode) {
                        holder.cardTitle.setTextColor(colorNegativeWashed);
                    } else {
                        holder.cardTitle.setTextColor(colorNegative);
                    }
                } else {
                    holder.cardTitle.setTextColor(colorNeutral);
                }
                // With a photo, the picture shows at 12% opacity behind the text and the header is
                // hidden; without one, the header is shown again.
                if (!picUrl.get(position).equals("0")) {
                    StorageReference picReference = FirebaseStorage.getInstance().getReferenceFromUrl(picUrl.get(position));
                    //Put image to the CardView
                    holder.cardPic.setVisibility(View.VISIBLE);
                    holder.cardPic.setAlpha(.12f);
                    holder.cardHeader.setVisibility(View.GONE);
                    Glide.with(holder.cardPic.getContext())
                            .load(picReference)
                            .into(holder.cardPic);
                } else {
                    holder.cardPic.setVisibility(View.GONE);
                    holder.cardHeader.setVisibility(View.VISIBLE);
                }

            } else if (cardColor.trim().equals("0")) {

                // Style "0": over a photo the header is made 65% opaque, and without a photo alpha
                // goes back to 1 so a recycled card is not left faded.
                if (!picUrl.get(position).equals("0")) {
                    StorageReference picReference = FirebaseStorage.getInstance().getReferenceFromUrl(picUrl.get(position));
                    holder.cardPic.setVisibility(View.VISIBLE);
                    holder.cardHeader.setAlpha(.65f);
                    Glide.with(holder.cardPic.getContext())
                            .load(picReference)
                            .into(holder.cardPic);
                }else{
                    holder.cardHeader.setAlpha(1);
                    holder.cardPic.setVisibility(View.GONE);
                }

                // Mood picks both the card background color and the header gradient drawable.
                if (holder.cardTitle.getText().equals("Good day")) {
                    holder.cardView.setCardBackgroundColor(cardGreen);
                    holder.cardHeader.setBackgroundResource(R.drawable.grad_good);
                } else if (holder.cardTitle.getText().equals("Bad day")) {
                    holder.cardView.setCardBackgroundColor(cardRed);
                    holder.cardHeader.setBackgroundResource(R.drawable.grad_bad);
                } else {
                    holder.cardView.setCardBackgroundColor(colorNeutralWashed);
                    holder.cardHeader.setBackgroundResource(R.drawable.grad_neutral);
                }
                // The header is stretched to fill the whole card and the date is pinned to the
                // start; the 18 dp margins put the title near the top and the date 47 dp down,
                // beneath it.
                final ViewGroup.LayoutParams headerParams = holder.cardHeader.getLayoutParams();
                FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dateParams.gravity = Gravity.START;
                holder.cardHeader.setLayoutParams(headerParams);
                holder.cardDate.setLayoutParams(dateParams);
                holder.cardTitle.setTextColor(Color.parseColor("#FFFFFF"));
                holder.cardDate.setTextColor(Color.parseColor("#bbFFFFFF"));
                holder.cardDiary.setTextColor(Color.parseColor("#FFFFFF"));
                setMargins(holder.cardTitle,18,18,0,0);
                setMargins(holder.cardDate,18,47,0,0);
                holder.cardTitle.setTextSize(22);
                holder.cardTitle.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                // Uppercasing comes last because the mood checks above compare against the
                // original mixed-case text; the title is set afresh at the start of each bind, so
                // recycled cards do not stay uppercased.
                holder.cardTitle.setText(holder.cardTitle.getText().toString().toUpperCase());

            } else if (cardColor.trim().equals("2")) {

                // Style "2" changes only the header background and the title color.
                holder.cardHeader.setBackgroundColor(colorWhite);

                if (holder.cardTitle.getText().equals("Good day")) {
                    holder.cardTitle.setTextColor(colorPrimaryDark);
                } else if (holder.cardTitle.getText().equals("Bad day")) {
                    holder.cardTitle.setTextColor(colorNegative);
                } else {
                    holder.cardTitle.setTextColor(colorNeutral);

                }

            }



        // An empty diary shows a placeholder, greyed only in light mode and made INVISIBLE in
        // style "0", which hides it but keeps its space. A photo raises the bottom margin from 0
        // to 90 dp.
        if (dayDiary.get(position).isEmpty()) {
            holder.cardDiary.setText("You didn't add any notes...");
            if (!darkMode) {
                holder.cardDiary.setTextColor(colorDisabled);
            }
            if (cardColor.trim().equals("0")) {
                holder.cardDiary.setVisibility(View.INVISIBLE);
            }
            if (!picUrl.get(position).equals("0")) {
                setMargins(holder.cardDiary,0,30,0,90);

            }else{

                setMargins(holder.cardDiary,0,30,0,0);
            }

        } else {
            // Style "0" uses a 64 dp top margin, below the title and date placed at 18 and 47 dp;
            // other styles use 35 dp. A photo raises the bottom margin from 10 to 30 dp.
            if (cardColor.equals("0")) {

                if (picUrl.get(position).equals("0")) {

                    setMargins(holder.cardDiary,0,64,0,10);
                }else{
                    setMargins(holder.cardDiary,0,64,0,30);
                }
            }else{
                if (picUrl.get(position).equals("0")) {
                    setMargins(holder.cardDiary, 0, 35, 0, 10);
                } else {
                    setMargins(holder.cardDiary, 0, 35, 0, 30);
                }
            }



        }
    }

    /**
     * Besides inflating the card, each call reloads the style preferences and colors into the
     * shared fields, so a changed preference applies to all rows bound after the next holder is
     * created. Defaults when a preference is unset: cardColor "0", tiles off, dark mode off.
     */
    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview, viewGroup, false);
        //Set card style preferences
        cardColor = PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext()).getString("cardColor", "0");
        tilesEnabled = PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext()).getBoolean("keyTiles", false);
        //Set colors
        darkMode = PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext()).getBoolean("keyDarkmode", false);
        colorWhite = viewGroup.getContext().getResources().getColor(R.color.colorWhite);
        colorDisabled = viewGroup.getContext().getResources().getColor(R.color.colorMotivation);
        colorPrimaryDark = viewGroup.getContext().getResources().getColor(R.color.colorPrimaryDark);
        colorNegative = viewGroup.getContext().getResources().getColor(R.color.colorNegative);
        colorNegativeWashed = viewGroup.getContext().getResources().getColor(R.color.colorNegativeGrad);
        colorNeutral = viewGroup.getContext().getResources().getColor(R.color.colorNeutral);
        colorNeutralWashed = viewGroup.getContext().getResources().getColor(R.color.colorNeutralWashed);
        colorDate = viewGroup.getContext().getResources().getColor(R.color.colorDate);
        cardGreen = viewGroup.getContext().getResources().getColor(R.color.cardGreen);
        cardGray = viewGroup.getContext().getResources().getColor(R.color.cardGray);
        cardRed = viewGroup.getContext().getResources().getColor(R.color.cardRed);
        cardText= viewGroup.getContext().getResources().getColor(R.color.cardText);
        darkModeCardGray = viewGroup.getContext().getResources().getColor(R.color.darkModeCardGray);
        darkModeCardHeader = viewGroup.getContext().getResources().getColor(R.color.darkModeCardHeader);
        darkModeCardText = viewGroup.getContext().getResources().getColor(R.color.darkModeCardText);
        darkModeDate = viewGroup.getContext().getResources().getColor(R.color.darkModeDate);
        cardText = viewGroup.getContext().getResources().getColor(R.color.cardText);
        cachedUid = PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext()).getString("cachedUid", "");
        mainIntent = new Intent(viewGroup.getContext(), AddNewDay.class);
        mAuth = FirebaseAuth.getInstance();
        // A process-wide AppCompat switch for vector drawables referenced from resources, not a
        // setting for this one view.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        return new DayViewHolder(v);
    }

}
