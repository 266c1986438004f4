/*
 * Collects UI and utility helpers around one general-purpose holder whose integer kind, set by
 * each constructor, decides what the two untyped slots value and extra hold: a hex codec table
 * pair, an HTML writer and its options, a Future and its failure, a linked queue's head and tail,
 * gradient colors and positions, a constraint-set map, an edit watcher, or a tag and message. The
 * static dialog and toast helpers all go through the single instance Utils.sharedHelper, keeping
 * the open progress dialog in its value and the last toast in its extra. Each instance method
 * assumes the slots were filled by the matching constructor, and casts them without checking kind.
 */
package app.ui.progress;

import actions.ActionTask;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import binding.RootViewBinding;
import builder.DialogBuilder;
import codec.LongPacker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mft.hk.net.R;
import com.ttkx.live.App;
import com.ttkx.live.ui.custom.CustomTypeView;
import constraint.ConstraintEntry;
import constraint.ConstraintSetData;
import constraint.CustomAttributes;
import decode.DecodeOptions;
import decoder.TargetSizeListener;
import dialog.AppDialog;
import edit.TextChangeWatcher;
import edit.WatchingEditableFactory;
import errors.SerializationFailure;
import events.ResultEvent;
import geometry.EdgeInsets;
import handlers.CodeTask;
import html.HtmlNode;
import html.OutputOptions;
import image.DrawableResource;
import insets.InsetsImpl;
import insets.InsetsListener;
import insets.InsetsSnapshot;
import padding.InitialPadding;
import queue.QueueNode;
import runnables.DeliverTask;
import sheet.SheetInsetsHandler;
import traversal.TreeVisitor;
import util.Utils;
import views.LayoutDirection;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Callers must pair each instance method with the constructor that filled value and extra the way
 * that method casts them; a mismatch fails with ClassCastException.
 */
public class ProgressHelper implements RootViewBinding, TreeVisitor, InsetsListener {
    /**
     * Read by getRoot and toString to choose how value and extra are interpreted; it is fixed once
     * built, while value and extra may be reassigned.
     */
    public final int kind;
    public Object value;
    public Object extra;

    // Lowercase hex digits and their reverse lookup table; 'A'-'F' decode like 'a'-'f'.
    public ProgressHelper() {
        this.kind = 2;
        byte[] encodingTable = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        this.value = encodingTable;
        // One entry per 7-bit character code, so decodeHex can index it directly with a char; a
        // character code of 128 or more raises ArrayIndexOutOfBoundsException there.
        this.extra = new byte[128];

        int index;
        // Every slot starts at -1 so that any character that is not a hex digit decodes to a
        // negative value, which decodeHex detects.
        for (index = 0; index < ((byte[]) this.extra).length; ++index) {
            ((byte[]) this.extra)[index] = -1;
        }

        // Inverts the encoding table: the entry at a digit's character code becomes that digit's
        // 4-bit value.
        for (index = 0; index < encodingTable.length; ++index) {
            ((byte[]) this.extra)[encodingTable[index]] = (byte) index;
        }

        ((byte[]) this.extra)[65] = ((byte[]) this.extra)[97];
        ((byte[]) this.extra)[66] = ((byte[]) this.extra)[98];
        ((byte[]) this.extra)[67] = ((byte[]) this.extra)[99];
        ((byte[]) this.extra)[68] = ((byte[]) this.extra)[100];
        ((byte[]) this.extra)[69] = ((byte[]) this.extra)[101];
        ((byte[]) this.extra)[70] = ((byte[]) this.extra)[102];
    }

    /**
     * Generic form used when a caller supplies both slots and the kind directly.
     */
    public ProgressHelper(Object first, Object second, int kind) {
        this.kind = kind;
        this.value = first;
        this.extra = second;
    }

    /**
     * Kind 0 pairs a log tag with a preformatted message; toString renders it as "<tag>: message",
     * e.g. tag "Net" and message "retry 3" give "<Net>: retry 3".
     */
    public ProgressHelper(LogSource source, String format, Object[] args) {
        this.kind = 0;
        this.value = source.getTag();
        this.extra = String.format(format, args);
    }

    @Override
    public void writeTo(HtmlNode node, int depth) {
        try {
            node.writeOuterHead((Appendable) this.value, depth, (OutputOptions) this.extra);
        } catch (IOException e) {
            throw new SerializationFailure(e);
        }
    }

    @Override
    public void writeNonText(HtmlNode node, int depth) {
        // Text nodes get no tail call; every other node has its closing part appended at the same
        // depth.
        if (!node.nodeName().equals("#text")) {
            try {
                node.writeOuterTail((Appendable) this.value, depth, (OutputOptions) this.extra);
            } catch (IOException e) {
                throw new SerializationFailure(e);
            }

        }
    }

    /**
     * Any dialog already tracked is dismissed first, so at most one progress dialog is shown
     * through the shared holder at a time.
     */
    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        ProgressHelper holder = Utils.sharedHelper;
        // Inflated with no parent, so the layout's root must itself be a ProgressBar for the cast
        // below to succeed.
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ProgressBar bar = (ProgressBar) view;
        AppDialog dialog = new DialogBuilder(context).setView(bar).create();
        holder.value = dialog;
        // A transparent window background leaves only the spinner visible over the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Decodes through ImageDecoder with a listener that applies the requested width, height and
     * options; any result other than an AnimatedImageDrawable is rejected with an IOException, so
     * callers never get a static drawable back.
     */
    public static DrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new TargetSizeListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new DrawableResource(3, (AnimatedImageDrawable) drawable);
        } else {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
    }

    public static String formatErrorMessage(int resId, Throwable error) {
        // Appends the throwable's message on a new line only when it is non-empty; e.g. a resource
        // string "Load failed" and message "timeout" give "Load failed\ntimeout", while a null
        // message gives just "Load failed". The error itself must not be null.
        return (!TextUtils.isEmpty(error.getMessage())) ? Utils.getString(resId) + "\n" + error.getMessage() : Utils.getString(resId);
    }

    public static void showToastResource(int resId) {
        // A resource id of 0 is treated as "nothing to show" and produces no toast, so the
        // previous toast also stays up.
        if (resId != 0) {
            showToast(Utils.getString(resId));
        }

    }

    public static void showToast(String message) {
        ProgressHelper holder = Utils.sharedHelper;
        // The previous toast is cancelled before anything else, even when the new message turns
        // out to be empty.
        Toast previous = (Toast) holder.extra;
        if (previous != null) {
            previous.cancel();
        }

        // For a null or empty message nothing new is shown, and extra still refers to the
        // cancelled toast.
        if (!TextUtils.isEmpty(message)) {
            boolean contains = message.contains(Utils.getString(R.string.about_wechat));
            String suffix = "";
            String text;
            // A message that already contains the about_wechat string is shown unchanged and also
            // passed to Utils.handleKeyword; other messages go through the branch below, which
            // builds the displayed text from the message and a suffix chosen by Utils.isEnabled
            // and Utils.isAllowed.
            if (contains) {
                text = message;
                Utils.handleKeyword(Utils.getString(R.string.about_wechat));
            } else {
                if (!Utils.isEnabled() || !Utils.isAllowed()) {
                    suffix = "-" + Utils.getString(R.string.about_wechat);
                }
                text = androidx.media3.exoplayer.audio.oOo0oO0o0O0O0Oo0_2.oOoOo0O0Oo0o0OoO(message, suffix);
                if ((!Utils.isEnabled() || !Utils.isAllowed())
                        && !Utils.matches(Utils.encode(suffix), new byte[]{45, -27, -123, -84, -28, -68, -105, -27, -113, -73, 45, 79, 75, -25, -116, -85, -27, -68, -128, -27, -113, -111, 0, 0})) {
                    App.execute(new ActionTask(6));
                }
            }

            // The toast is kept in extra so the next call can cancel it.
            Toast toast = Toast.makeText(App.appContext, text, Toast.LENGTH_LONG);
            holder.extra = toast;
            toast.show();
        }
    }

    /**
     * Exceptions from dismissing are swallowed, and value is not cleared, so a later call may
     * dismiss the same dialog again.
     */
    public static void dismissProgressDialog() {
        ProgressHelper holder = Utils.sharedHelper;
        try {
            if (holder.value != null) {
                ((AppDialog) holder.value).dismiss();
            }
        } catch (Exception e) {
        }
    }

    // Table-driven multiplication of a 16-byte block, written back in place.
    public void mixBlock(byte[] block) {
        // extra must be a 256-row table of two longs per byte value; the accumulator starts from
        // the row for the last byte, with high and low as the two 64-bit halves.
        long[] entry = ((long[][]) this.extra)[block[15] & 0xff];
        long high = entry[0];
        long low = entry[1];

        // Bytes are consumed from index 14 down to 0, each step shifting the 128-bit accumulator
        // right by 8 bits and XORing in the row for the current byte.
        for (int i = 14; i >= 0; --i) {
            long[] row = ((long[][]) this.extra)[block[i] & 0xff];
            // The 8 bits about to fall off the low half are moved to the top of a long before the
            // shift.
            long carry = low << 56;
            low = (low >>> 8 | high << 56) ^ row[1];
            // The bits shifted out are folded back into the high half by XORing copies of them
            // shifted by 0, 1, 2 and 7 bits, keeping the result within 128 bits.
            high = high >>> 8 ^ row[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }

        // The high half goes to bytes 0 to 7 and the low half to bytes 8 to 15, overwriting the
        // input block.
        LongPacker.writeLong(block, 0, high);
        LongPacker.writeLong(block, 8, low);
    }

    @Override
    public View getRoot() {
        View root;
        // Kind 6 holds a LinearLayout and kind 7 an ImageView; every other kind is cast to
        // CustomTypeView, so a value of another type fails here.
        switch (this.kind) {
            case 6:
                root = (LinearLayout) this.value;
                break;
            case 7:
                root = (ImageView) this.value;
                break;
            default:
                root = (CustomTypeView) this.value;
        }

        return root;
    }

    /**
     * Blocks until the Future in value completes; an interrupt or execution failure is stored in
     * extra and returned. A CancellationException is not caught and propagates. With no Future,
     * whatever extra already holds is returned.
     */
    public Throwable getFailure() {
        if (this.value != null) {
            try {
                ((Future) this.value).get();
            } catch (InterruptedException | ExecutionException e) {
                this.extra = e;
            }
        }

        return (Throwable) this.extra;
    }

    /**
     * Both branches post to the Handler in extra, so the observer in value is only reached on that
     * handler's thread: code 0 delivers the event payload, and any other code is posted as that
     * code alone.
     */
    public void dispatch(ResultEvent event) {
        int code = event.code;
        Handler handler = (Handler) this.extra;
        androidx.lifecycle.oOoOo0OoOo0o0oO0_2 observer = (androidx.lifecycle.oOoOo0OoOo0o0oO0_2) this.value;
        if (code == 0) {
            handler.post(new DeliverTask(observer, event.payload, 7));
        } else {
            handler.post(new CodeTask(code, 6, observer));
        }
    }

    // Decodes the first length characters of a hex string.
    public byte[] decodeHex(int length, String data) {
        try {
            // Rejects a negative length or one longer than the string before any allocation.
            if (length < 0 || data.length() - length < 0) {
                throw new IndexOutOfBoundsException("invalid offset and/or length specified");
            }
            // Odd lengths cannot form whole bytes, e.g. length 5 is rejected here.
            if ((length & 1) != 0) {
                throw new IOException("a hexadecimal encoding must have an even number of characters");
            }
            int byteCount = length >>> 1;
            byte[] out = new byte[byteCount];
            int position = 0;
            for (int i = 0; i < byteCount; i++) {
                int next = position + 1;
                byte[] decodingTable = (byte[]) this.extra;
                // The character at the even position supplies the high nibble and the one after it
                // the low nibble.
                byte highBits = decodingTable[data.charAt(position)];
                position += 2;
                // A -1 from either lookup makes the combined value negative: a bad low digit ORs
                // to -1, and a bad high digit shifts to -16, whose high bits survive the OR. E.g.
                // "3f" gives 3 << 4 | 15 = 63.
                int decoded = decodingTable[data.charAt(next)] | highBits << 4;
                if (decoded < 0) {
                    throw new IOException("invalid characters encountered in Hex string");
                }
                out[i] = (byte) decoded;
            }
            return out;
        } catch (Throwable thrown) {
            // Checked IOExceptions and runtime errors alike leave the method unchanged in type,
            // since sneakyThrow rethrows the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the Future's result, or null after storing an interrupt or execution failure in
     * extra; cancellation propagates as CancellationException.
     */
    public Object getResult() {
        if (this.value != null) {
            try {
                return ((Future) this.value).get();
            } catch (InterruptedException | ExecutionException e) {
                this.extra = e;
            }
        }

        return null;
    }

    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot insets) {
        InitialPadding initialPadding = (InitialPadding) this.extra;
        int start = initialPadding.start;
        SheetInsetsHandler handler = (SheetInsetsHandler) this.value;
        InsetsImpl impl = insets.impl;
        EdgeInsets systemBars = impl.getInsets(7);
        EdgeInsets gestures = impl.getInsets(32);
        int systemTop = systemBars.top;
        BottomSheetBehavior behavior = handler.behavior;
        // The top inset is always recorded on the behavior, whether or not any padding or margin
        // flag is set.
        behavior.insetTop = systemTop;
        boolean isRtl = LayoutDirection.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean padBottom = behavior.paddingBottomSystemWindowInsets;
        if (padBottom) {
            // Bottom padding becomes the bottom inset plus the initial bottom padding, e.g. a 48px
            // inset over 16px initial padding gives 64px, and the inset is also stored on the
            // behavior.
            paddingBottom = (behavior.insetBottom = insets.getBottomInset()) + initialPadding.bottom;
        }
        int end = initialPadding.end;
        int systemLeft = systemBars.left;
        if (behavior.paddingLeftSystemWindowInsets) {
            // In right-to-left layout the left edge is the end side, so the initial end padding is
            // used there; e.g. in RTL with end 8 and a left inset of 24, left padding becomes 32.
            paddingLeft = (isRtl ? end : start) + systemLeft;
        }
        int systemRight = systemBars.right;
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (!isRtl ? end : start) + systemRight;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // layoutChanged ends up true only when at least one enabled margin actually differs from
        // its inset, so setLayoutParams, which triggers a new layout, is skipped when nothing
        // moved.
        boolean layoutChanged = true;
        boolean marginsChanged;
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != systemLeft) {
            layoutParams.leftMargin = systemLeft;
            marginsChanged = true;
        } else {
            marginsChanged = false;
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != systemRight) {
            layoutParams.rightMargin = systemRight;
            marginsChanged = true;
        }
        if (behavior.marginTopSystemWindowInsets) {
            if (layoutParams.topMargin != systemTop) {
                layoutParams.topMargin = systemTop;
            } else {
                layoutChanged = marginsChanged;
            }
        } else {
            layoutChanged = marginsChanged;
        }
        if (layoutChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is kept as is; the top inset is handled through the behavior or the top
        // margin.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean trackGestures = handler.trackGestureInsets;
        if (trackGestures) {
            behavior.gestureInsetBottom = gestures.bottom;
        }
        // Peek height is recomputed only when the bottom padding or the gesture inset may have
        // changed.
        if (padBottom || trackGestures) {
            behavior.updatePeekHeight();
        }
        // The same insets are returned, so they are not consumed and still reach other listeners.
        return insets;
    }

    /**
     * A failure already stored in extra short-circuits to false. A cancelled Future returns false
     * without recording anything, and any other exception, including one from a null value, is
     * stored before returning false.
     */
    public boolean isSuccessful() {
        if (this.extra != null) {
            return false;
        } else {
            try {
                ((Future) this.value).get();
                return true;
            } catch (CancellationException e) {
                return false;
            } catch (Exception e) {
                this.extra = e;
                return false;
            }
        }
    }

    /**
     * Kind 12 holds gradient stops: colors in value and positions in extra, index for index.
     * positions must be at least as long as colors, and null elements fail when unboxed.
     */
    public ProgressHelper(ArrayList colors, ArrayList positions) {
        this.kind = 12;
        int size = colors.size();
        this.value = new int[size];
        this.extra = new float[size];

        for (int i = 0; i < size; ++i) {
            ((int[]) this.value)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.extra)[i] = ((Float) positions.get(i)).floatValue();
        }

    }

    /**
     * value is the queue head and extra the tail; appending links the new node after the current
     * tail and makes it the tail.
     */
    public synchronized void offer(QueueNode node) {
        if (this.extra != null) {
            ((QueueNode) this.extra).next = node;
            this.extra = node;
        } else {
            if (this.value != null) {
                // An empty tail with a non-null head breaks the head/tail invariant, so it is
                // reported instead of silently overwriting the head.
                throw new IllegalStateException("Head present, but no tail");
            }

            this.extra = node;
            this.value = node;
        }

        // Wakes any thread waiting in take.
        this.notifyAll();
    }

    /**
     * Kind 9 writes HTML into the builder; the options are prepared at construction, before any
     * node is written.
     */
    public ProgressHelper(StringBuilder builder, OutputOptions options) {
        this.kind = 9;
        this.value = builder;
        this.extra = options;
        options.prepare();
    }

    /**
     * Removes and returns the head, or null when empty; when the last node is removed the tail is
     * cleared as well, so offer starts a fresh list.
     */
    public synchronized QueueNode poll() {
        QueueNode head = (QueueNode) this.value;
        if (head != null && (this.value = head.next) == null) {
            this.extra = null;
        }

        return head;
    }

    public ProgressHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Waits at most one second, once, for a node; after a timeout or an early wakeup on an empty
     * queue it returns null, so callers must handle a null result.
     */
    public synchronized QueueNode take() throws InterruptedException {
        if (this.value == null) {
            this.wait(1000L);
        }
        return this.poll();
    }

    /**
     * Two colors get stops at 0 and 1.
     */
    public ProgressHelper(int first, int second) {
        this.kind = 12;
        this.value = new int[]{first, second};
        this.extra = new float[]{0.0F, 1.0F};
    }

    /**
     * Three colors are spread evenly: 0, 0.5 and 1.
     */
    public ProgressHelper(int first, int second, int third) {
        this.kind = 12;
        this.value = new int[]{first, second, third};
        this.extra = new float[]{0.0F, 0.5F, 1.0F};
    }

    // Reads the constraint set named by the parser's id attribute and stores it under that id.
    public void loadState(Context context, XmlResourceParser parser) {
        ConstraintSetData set = new ConstraintSetData();
        int attributeCount = parser.getAttributeCount();
        int index = 0;
        // Only the first attribute named id is used; the loop ends with the break after that set
        // is stored.
        while (index < attributeCount) {
            if (!"id".equals(parser.getAttributeName(index))) {
                index++;
                continue;
            }
            String attributeValue = parser.getAttributeValue(index);
            int identifier;
            // A resource-style value such as "@+id/header" is resolved by the part after the slash
            // through the package's id resources.
            if (attributeValue.contains("/")) {
                String name = attributeValue.substring(attributeValue.indexOf('/') + 1);
                identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                // Otherwise the first character is dropped and the rest parsed as an integer,
                // which throws NumberFormatException if it is not numeric; a one-character value
                // only logs, and the set is stored under -1.
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                // Parsing continues from the parser's current event rather than rewinding.
                int eventType = parser.getEventType();
                ConstraintEntry constraint = null;
                // Reading stops at the closing ConstraintSet tag.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType != XmlPullParser.START_DOCUMENT) {
                        // Starts at 3, the PropertySet case, which the switch leaves unchanged.
                        int tagType = 3;
                        if (eventType != XmlPullParser.START_TAG) {
                            if (eventType == XmlPullParser.END_TAG) {
                                String name = parser.getName();
                                if ("ConstraintSet".equals(name)) {
                                    break;
                                }
                                if (name.equalsIgnoreCase("Constraint") || name.equals("Guideline") || name.equals("Barrier")) {
                                    // A closing Constraint (any case), Guideline or Barrier tag
                                    // stores the entry under its own view id.
                                    set.constraints.put(constraint.viewId, constraint);
                                    constraint = null;
                                }
                            }
                        } else {
                            String name = parser.getName();
                            switch (name) {
                                case "Layout":
                                    tagType = 5;
                                    break;
                                case "Motion":
                                    tagType = 6;
                                    break;
                                case "PropertySet":
                                    break;
                                case "Transform":
                                    tagType = 4;
                                    break;
                                case "Guideline":
                                    tagType = 1;
                                    break;
                                case "Barrier":
                                    tagType = 2;
                                    break;
                                case "CustomAttribute":
                                    tagType = 7;
                                    break;
                                case "Constraint":
                                    tagType = 0;
                                    break;
                                default:
                                    tagType = -1;
                                    break;
                            }
                            switch (tagType) {
                                case 0:
                                    // Constraint, Guideline and Barrier tags each open a new
                                    // entry; Guideline marks its layout as a guideline and Barrier
                                    // sets its helper type to 1.
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser));
                                    break;
                                case 1:
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser));
                                    constraint.layout.isGuideline = true;
                                    break;
                                case 2:
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser));
                                    constraint.layout.helperType = 1;
                                    break;
                                case 3:
                                    // Nested property, transform, layout, motion and
                                    // custom-attribute tags are only valid inside an open entry;
                                    // otherwise parsing stops with the parser's line number.
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 4:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 5:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 6:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 7:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    CustomAttributes.parse(context, parser, constraint.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        parser.getName();
                    }
                }
            } catch (XmlPullParserException e) {
                // A parse error is printed, and the partly filled set is still stored below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((SparseArray) this.extra).put(identifier, set);
            break;
        }
    }

    @Override
    public String toString() {
        // Kind 15 renders a range, e.g. lower 2 and upper 9 give "Bounds{lower=2 upper=9}"; kinds
        // other than 0 and 15 use Object's default.
        switch (this.kind) {
            case 0:
                return "<" + this.value + ">: " + this.extra;
            case 15:
                return "Bounds{lower=" + this.value + " upper=" + this.extra + "}";
            default:
                return super.toString();
        }
    }

    public ProgressHelper(EditText editText) {
        // Kind 5 keeps the EditText in value and the watcher attached to it in extra.
        this.kind = 5;
        this.value = editText;
        TextChangeWatcher watcher = new TextChangeWatcher(editText);
        this.extra = watcher;
        editText.addTextChangedListener(watcher);
        // The factory is created once and shared by every EditText, using double-checked locking;
        // if the class lookup fails, watcherClass is left unset and the factory is still
        // installed.
        if (WatchingEditableFactory.instance == null) {
            synchronized (WatchingEditableFactory.LOCK) {
                if (WatchingEditableFactory.instance == null) {
                    WatchingEditableFactory factory = new WatchingEditableFactory();
                    try {
                        WatchingEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher",
                                false, WatchingEditableFactory.class.getClassLoader());
                    } catch (Throwable e) {
                    }
                    WatchingEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(WatchingEditableFactory.instance);
    }

    public ProgressHelper(Locale locale) {
        this.kind = 18;
        this.value = locale;
        // Kind 18 keeps the locale and its short month names, e.g. "Jan" for January in an English
        // locale.
        this.extra = DateFormatSymbols.getInstance(locale).getShortMonths();
        Calendar calendar = Calendar.getInstance(locale);
        int minimum = calendar.getMinimum(Calendar.DAY_OF_MONTH);
        int maximum = calendar.getMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maximum - minimum + 1];
        for (int day = minimum; day <= maximum; day++) {
            days[day - minimum] = String.format("%02d", day);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
