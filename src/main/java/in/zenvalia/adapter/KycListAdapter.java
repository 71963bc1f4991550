/*
 * Shows one editable row per KYC document and writes the user's input back into the same
 * KycDocumentItem list it displays. Each bind fills in the title, the front and back images, the
 * verification state, the ID-number field or ID-type spinner, and the upload and number labels. It
 * then installs listeners that store typed numbers and spinner choices into the item at the bound
 * position. Image taps reach the OnRecyclerItemClickTag listener only for unverified documents.
 * The context is captured in onCreateViewHolder, so binding relies on a holder having been created
 * through this adapter first.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.KycDocumentItem;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class KycListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference, so edits made in the rows change its items directly
     * and the caller reads the results from that list.
     */
    private ArrayList<KycDocumentItem> documentList;
    private OnRecyclerItemClickTag onRowClickListener;
    private Context mContext;

    public KycListAdapter(ArrayList<KycDocumentItem> docList, OnRecyclerItemClickTag listener) {
        this.documentList = docList;
        this.onRowClickListener = listener;
    }

    /**
     * Leaves the list and listener null, so the adapter reports zero rows; setOnRowClickListener
     * can still supply a listener.
     */
    public KycListAdapter() {
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_kyc_list, viewGroup, false);
        // Stored for binding, where colours, strings and spinner adapters all need it.
        mContext = viewGroup.getContext();
        return new DocViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            // Everything in the bind runs inside one try. Any exception, such as a null document
            // type reaching the switch, is printed and the rest of the row is left as it was.
            final KycDocumentItem kycDocumentItem = documentList.get(position);

            if (kycDocumentItem != null) {
                final DocViewHolder holder = (DocViewHolder) viewHolder;

                // The document title is used when non-empty, otherwise the plain title; both pass
                // through Utils.stringEmptyReplaceWithNA.
                if (TextUtils.isEmpty(kycDocumentItem.getDocumentTitle())) {
                    holder.mTvDocTitle.setText(Utils.stringEmptyReplaceWithNA(kycDocumentItem.getTitle()));
                } else {
                    holder.mTvDocTitle.setText(Utils.stringEmptyReplaceWithNA(kycDocumentItem.getDocumentTitle()));
                }

                // Image sources are tried in order: a freshly picked bitmap in the item, then a
                // stored front_document URL loaded with the upload placeholder, then the bare
                // upload placeholder. The back image below follows the same order.
                if (kycDocumentItem.getDocumentFrontBitmap() != null) {
                    holder.mFrontDocImg.setImageBitmap(kycDocumentItem.getDocumentFrontBitmap());
                } else if (!TextUtils.isEmpty(kycDocumentItem.getFront_document()))
                    Utils.setGlideImageWithPlaceholder(mContext, kycDocumentItem.getFront_document(), holder.mFrontDocImg, R.drawable.upload_documents);
                else
                    holder.mFrontDocImg.setImageResource(R.drawable.upload_documents);

                if (kycDocumentItem.getDocumentBackBitmap() != null) {
                    holder.mBackDocImg.setImageBitmap(kycDocumentItem.getDocumentBackBitmap());
                } else if (!TextUtils.isEmpty(kycDocumentItem.getBack_document()))
                    Utils.setGlideImageWithPlaceholder(mContext, kycDocumentItem.getBack_document(), holder.mBackDocImg, R.drawable.upload_documents);
                else
                    holder.mBackDocImg.setImageResource(R.drawable.upload_documents);

                // A recycled row drops the watcher of its earlier bind, so it writes only to this document.
                holder.mTvDocIdNumber.removeTextChangedListener(holder.mNumberWatcher);
                // Set while no watcher is attached, so filling the field does not write the same
                // number back into the item; the new watcher is added further down.
                holder.mTvDocIdNumber.setText(Utils.textEmpty(kycDocumentItem.getDocument_number()));
                holder.mTvOtherSubtitle.setText(Utils.textEmpty(kycDocumentItem.getSub_title()));

                // Verified documents are shown green and locked, with the number, subtitle and
                // ID-type inputs disabled. Unverified ones are shown red with all three enabled.
                // Both setEnabled branches are needed because a recycled row may still carry the
                // other state.
                if (kycDocumentItem.isIs_document_verified()) {
                    holder.mTvDocStatus.setText(mContext.getString(R.string.verified_with_bracket));
                    holder.mTvDocStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));
                    holder.mTvDocIdNumber.setEnabled(false);
                    holder.mTvOtherSubtitle.setEnabled(false);
                    holder.mSpDocIdType.setEnabled(false);
                    holder.mDocStatusImg.setImageResource(R.drawable.tick_green);
                    holder.mViewColorLine.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));
                } else {
                    holder.mTvDocStatus.setText(mContext.getString(R.string.not_verified_with_bracket));
                    holder.mTvDocStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));

                    holder.mTvDocIdNumber.setEnabled(true);
                    holder.mTvOtherSubtitle.setEnabled(true);
                    holder.mSpDocIdType.setEnabled(true);
                    if (TextUtils.isEmpty(kycDocumentItem.getDocument_number())) {
                        holder.mDocStatusImg.setImageResource(R.drawable.tick_red);
                        holder.mViewColorLine.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
                    } else {
                        holder.mDocStatusImg.setImageResource(R.drawable.tick_red);
                        holder.mViewColorLine.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
                    }
                }

                // The document type picks the input. aadhaar_card and driving_licence show the
                // number field and hide the type spinner. government_id and other show the
                // spinner, filled from doc_gov_options or doc_other_options, and hide the number
                // field. Any other type leaves both containers and the spinner as the recycled row
                // had them.
                switch (kycDocumentItem.getDocumentType()) {
                    case "aadhaar_card":
                        holder.mIdTypeContainer.setVisibility(View.GONE);
                        holder.mIdNumberContainer.setVisibility(View.VISIBLE);
                        break;
                    case "government_id":
                        holder.mIdTypeContainer.setVisibility(View.VISIBLE);
                        holder.mIdNumberContainer.setVisibility(View.GONE);

                        // A new spinner adapter is built on each bind and set before the
                        // preselection below, so setSelection indexes this type's entries.
                        ArrayAdapter govIdAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mContext.getResources().getStringArray(R.array.doc_gov_options));
                        govIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        holder.mSpDocIdType.setAdapter(govIdAdapter);
                        break;
                    case "other":
                        holder.mIdTypeContainer.setVisibility(View.VISIBLE);
                        holder.mIdNumberContainer.setVisibility(View.GONE);

                        ArrayAdapter dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item,
                                mContext.getResources().getStringArray(R.array.doc_other_options));

                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        holder.mSpDocIdType.setAdapter(dataAdapter);
                        break;
                    case "driving_licence":
                        holder.mIdTypeContainer.setVisibility(View.GONE);
                        holder.mIdNumberContainer.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // The item is captured at bind time, so the verified check reads its state when
                // the tap happens. Verified documents ignore taps, and the tag tells the listener
                // which side was tapped.
                holder.mFrontDocImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!kycDocumentItem.isIs_document_verified()) {
                            if (onRowClickListener != null)
                                onRowClickListener.onClick(view, "front_doc_img", position);
                        }
                    }
                });

                holder.mBackDocImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!kycDocumentItem.isIs_document_verified()) {
                            if (onRowClickListener != null)
                                onRowClickListener.onClick(view, "back_doc_img", position);
                        }
                    }
                });

                // The watcher is kept in the holder so the next bind can remove it. Each edit
                // stores the full current text as the document number of the item at the bound
                // position; typing 12345 leaves "12345" in that item.
                holder.mTvDocIdNumber.addTextChangedListener(holder.mNumberWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        documentList.get(position).setDocument_number(editable.toString());
                    }
                });


                // A one-element array is used because the anonymous listener below needs a mutable
                // flag, and captured local variables must be effectively final.
                final boolean[] keepTitle = {false};
                if (kycDocumentItem.getDocumentType().equals("government_id") ||
                        kycDocumentItem.getDocumentType().equals("other")) {
                    // The title is trimmed and lower-cased before matching, so " PAN Card "
                    // selects index 2. An empty title selects index 0. A title matching none of
                    // the cases also selects index 0 but sets keepTitle, so that title survives. A
                    // null title throws here and is caught by the outer handler.
                    switch (kycDocumentItem.getTitle().trim().toLowerCase()) {
                        case "":
                            holder.mSpDocIdType.setSelection(0);
                            break;
                        case "aadhaar card":
                            holder.mSpDocIdType.setSelection(1);
                            break;
                        case "pan card":
                            holder.mSpDocIdType.setSelection(2);
                            break;
                        case "passport":
                            holder.mSpDocIdType.setSelection(3);
                            break;
                        case "voter id":
                            holder.mSpDocIdType.setSelection(4);
                            break;
                        case "birth certificate":
                            holder.mSpDocIdType.setSelection(5);
                            break;
                        case "college id":
                            holder.mSpDocIdType.setSelection(6);
                            break;
                        case "work id":
                            holder.mSpDocIdType.setSelection(7);
                            break;
                        case "other id":
                            holder.mSpDocIdType.setSelection(8);
                            break;
                        case "other":
                            holder.mSpDocIdType.setSelection(9);
                            break;

                        default:
                            keepTitle[0] = true;
                            holder.mSpDocIdType.setSelection(0);
                            break;

                    }
                }


                // Installed after the preselection above. From then on the selected entry's text
                // is stored as the item's title, but only for the two spinner-based types. The
                // first callback after an unrecognized title leaves that title as it is.
                holder.mSpDocIdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                        // The callback also runs for the selection made above. For a recognized
                        // title such as passport, that first call writes entry 3's text into the
                        // title, so the stored title takes the spinner's spelling.
                        if (keepTitle[0]) {
                            keepTitle[0] = false;
                        } else if (kycDocumentItem != null) {
                            String selectedText = holder.mSpDocIdType.getSelectedItem().toString();
                            if (kycDocumentItem.getDocumentType().equals("government_id") ||
                                    kycDocumentItem.getDocumentType().equals("other")) {
                                // Writes through documentList rather than the captured item; the
                                // two are the same object as long as the list has not been changed
                                // since the bind.
                                documentList.get(position).setTitle(selectedText);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // The labels use the document title when present, otherwise the title as stored at
                // this point. For example, title Passport gives "Upload Passport File" and "Enter
                // Passport Number (Last 5 Digits)". A later spinner change updates the stored
                // title, but these labels change only on the next bind.
                if (TextUtils.isEmpty(kycDocumentItem.getDocumentTitle())) {
                    holder.mLblUpload.setText("Upload " + documentList.get(position).getTitle() + " File");
                    holder.mLblMobNo.setText("Enter " + documentList.get(position).getTitle() + " Number (Last 5 Digits)");
                } else {
                    holder.mLblUpload.setText("Upload " + documentList.get(position).getDocumentTitle() + " File");
                    holder.mLblMobNo.setText("Enter " + documentList.get(position).getDocumentTitle() + " Number (Last 5 Digits)");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the no-argument constructor, counts as zero rows.
        return (documentList != null && documentList.size() > 0) ? documentList.size() : 0;
    }


    /**
     * Holds the row's views, found once when the holder is created, plus the text watcher
     * currently attached to the number field so that a rebind can detach it.
     */
    static class DocViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDocStatusImg;
        private ImageView mFrontDocImg;
        private ImageView mBackDocImg;
        private TextView mTvDocTitle;
        private TextView mTvDocStatus;
        private EditText mTvDocIdNumber;
        private TextWatcher mNumberWatcher;
        private LinearLayout mIdNumberContainer;
        private LinearLayout mIdTypeContainer;
        private LinearLayout mSubtitleContainer;
        private Spinner mSpDocIdType;
        private EditText mTvOtherSubtitle;
        private View mViewColorLine;
        private TextView mLblMobNo;
        private TextView mLblUpload;

        DocViewHolder(View v) {
            super(v);

            mDocStatusImg = v.findViewById(R.id.ivDocStatus);
            mFrontDocImg = v.findViewById(R.id.ivFrontDocImg);
            mBackDocImg = v.findViewById(R.id.ivBackDocImg);
            mViewColorLine = v.findViewById(R.id.viewColorLine);
            mTvDocTitle = v.findViewById(R.id.tvDocTitle);
            mTvDocStatus = v.findViewById(R.id.tvDocStatus);
            mTvDocIdNumber = v.findViewById(R.id.et_doc_id_no);
            mTvOtherSubtitle = v.findViewById(R.id.et_other_subtitle);
            mSpDocIdType = v.findViewById(R.id.sp_id_type);
            mIdNumberContainer = v.findViewById(R.id.ll_id_no_container);
            mIdTypeContainer = v.findViewById(R.id.ll_id_type_container);
            mSubtitleContainer = v.findViewById(R.id.ll_other_subtitle_container);
            mLblMobNo = v.findViewById(R.id.lblMobNo);
            mLblUpload = v.findViewById(R.id.lblUpload);
        }
    }

    /**
     * Clicks read this field when they happen, so a listener set after binding also applies to
     * rows already on screen.
     */
    public void setOnRowClickListener(OnRecyclerItemClickTag listener) {
        this.onRowClickListener = listener;
    }

}
