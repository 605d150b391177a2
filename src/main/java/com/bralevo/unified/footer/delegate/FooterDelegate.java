/*
 * Base for footer builders: create picks the footer style and returns the matching subclass, which
 * then builds its views into the shared container through initializeView. Subclasses use the
 * helpers here to make image, text and separator views with FlexboxLayout params. setFooterText
 * fills the localized footer text with a year taken from the device clock or from
 * SntpClientWrapper.
 */
package com.bralevo.unified.footer.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.SntpClientWrapper;
import com.bralevo.unified.commons.localization.I18N;

import java.util.Calendar;
import java.util.regex.Pattern;

import rx.functions.Action1;

public abstract class FooterDelegate {

    private static final String SYSTEM_YEAR_PLACEHOLDER = "[system_time_year]";
    private static final String EXTERNAL_SERVICE_YEAR_PLACEHOLDER = "[sntp_year]";
    /**
     * The parent that subclasses attach their views to; context and resources are taken from it.
     */
    protected final ViewGroup container;
    private final SntpClientWrapper sntpClientWrapper;

    @Nullable
    public static FooterDelegate create(@NonNull ViewGroup footerContainer, Style footerLobbyStyle) {
        // Returns null when the view has no activity or no footer style is found; the application
        // is cast to LobbyApplication to reach the repository.
        Activity activity = AndroidUtils.getViewActivity(footerContainer);
        if (activity != null) {
            LobbyApplication application = ((LobbyApplication) activity.getApplication());
            LobbyRepository repository = application.getMiddleLayer().getLobbyRepository();
            // A style passed in wins over the repository's common footer style.
            Style footerStyle = footerLobbyStyle != null? footerLobbyStyle: repository.getCommonStyles().getFooter();
            if (footerStyle != null) {
                String footerType = footerStyle.getType();
                // A missing type becomes footer_default, so DefaultFooterDelegate never receives
                // an empty type.
                if (TextUtils.isEmpty(footerType)) {
                    footerType = "footer_default";
                }
                return "footer_separate_config".equals(footerType)
                        ? new SeparateConfigFooterDelegate(footerContainer, repository, footerStyle)
                        : new DefaultFooterDelegate(footerContainer, repository, footerType, footerStyle);
            }
        }
        return null;
    }

    FooterDelegate(@NonNull ViewGroup container) {
        this.container = container;
        // Each delegate has its own SNTP client, which is only used when the footer text holds the
        // SNTP year placeholder.
        this.sntpClientWrapper = new SntpClientWrapper();
    }

    public abstract void initializeView();

    public abstract void recycleView();

    public abstract boolean isVisible();

    protected Context getContext() {
        return container.getContext();
    }

    protected Resources getResources() {
        return container.getResources();
    }

    @NonNull
    ImageView createFooterImageView(int itemsMargin) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(createImageViewLayoutParams(itemsMargin));
        return imageView;
    }

    @NonNull
    ImageView createFooterImageViewLogo(int itemsMargin) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(createImageViewLayoutParamsLogo(itemsMargin));
        return imageView;
    }

    @NonNull
    View createSeparatorView() {
        View separator = new View(getContext());
        final int height = getResources().getDimensionPixelSize(R.dimen.view_line_separator_height);
        final int margin = getResources().getDimensionPixelOffset(R.dimen.footer_separator_margin);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.setMargins(0, margin, 0, margin);
        separator.setLayoutParams(lp);
        return separator;
    }

    @NonNull
    TextView createFooterTextView(int itemsMargin) {
        TextView monthYear = new TextView(getContext());
        monthYear.setIncludeFontPadding(false);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Minimum height is three times the margin: a margin of 8 px gives 24 px, with 8 px above
        // and below.
        monthYear.setMinHeight(itemsMargin * 3);
        lp.setMargins(0, itemsMargin, 0, itemsMargin);
        monthYear.setGravity(Gravity.CENTER);
        monthYear.setLayoutParams(lp);
        return monthYear;
    }

    void setFooterText(@NonNull final TextView textView) {
        String footerTextString = I18N.get("LOBBY_FOOTER_TEXT");
        // The system year placeholder is checked first, so a text holding both placeholders gets
        // only that one replaced. Pattern.quote is needed because the square brackets would
        // otherwise form a regex character class.
        if (footerTextString.contains(SYSTEM_YEAR_PLACEHOLDER)) {
            textView.setText(AndroidUtils.fromHtml(
                    footerTextString.replaceAll(
                            Pattern.quote(SYSTEM_YEAR_PLACEHOLDER),
                            String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))));
        } else if (footerTextString.contains(EXTERNAL_SERVICE_YEAR_PLACEHOLDER)) {
            // The SNTP year arrives asynchronously: the text view keeps its previous text until
            // the subscription delivers a year, then every placeholder in the template is
            // replaced.
            final String template = footerTextString;
            sntpClientWrapper.getYearSingle().subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer year) {
                    String footerTextString = template.replaceAll(
                            Pattern.quote(EXTERNAL_SERVICE_YEAR_PLACEHOLDER),
                            String.valueOf(year));
                    textView.setText(AndroidUtils.fromHtml(footerTextString));
                }
            });
        } else {
            textView.setText(AndroidUtils.fromHtml(footerTextString));
        }
    }

    protected FlexboxLayout.LayoutParams createImageViewLayoutParams(int itemsMargin) {
        int imageViewHeight = (int) getResources().getDimension(R.dimen.footer_icons_height);
        // getDimension returns a float that is truncated here; a zero height falls back to wrap
        // content.
        if (imageViewHeight == 0) {
            imageViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageViewHeight);
        lp.setMargins(0, 0, itemsMargin, 0);
        return lp;
    }

    protected FlexboxLayout.LayoutParams createImageViewLayoutParamsLogo(int itemsMargin) {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, itemsMargin, 0);
        return lp;
    }
}
