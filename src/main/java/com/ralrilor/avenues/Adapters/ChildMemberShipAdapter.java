/*
 * Lists the membership detail options for one membership type. Each row shows a localized name and
 * description, plus a price that is hidden when its first space-separated token is "0". A row
 * click forwards the whole ViewHolder to the onChildClickListener passed in at construction. The
 * listener can then read the bound detail and the localized concatString from that holder. One
 * constructor stores a Register host and the other a Renew host, so the other field stays null.
 */
package com.ralrilor.avenues.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.avenues.Models.MemberShipTypeMaster.MemberShipTypeByMaster;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.fragments.Register;
import com.ralrilor.avenues.fragments.Renew;

import java.util.List;

public class ChildMemberShipAdapter extends RecyclerView.Adapter<ChildMemberShipAdapter.ViewHolder> {

    private List<MemberShipTypeByMaster.MemberShipTypeDetailsByMaster> memberShipDetailsList;
    private Register register;
    private Renew renew;
    private int rowPosition = -1;

    /**
     * Called for every row click, with the holder rather than a position, so the receiver reads
     * the data stored during bind.
     */
    private onChildClickListener onChildClickListener;

    public ChildMemberShipAdapter(Register register, onChildClickListener onChildClickListener) {
        this.register = register;
        this.onChildClickListener = onChildClickListener;
    }

    public ChildMemberShipAdapter(Renew renew, onChildClickListener onChildClickListener) {
        this.renew = renew;
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * getItemCount returns 0 until this supplies a non-null list.
     */
    public void setMemberShipDetailsList(List<MemberShipTypeByMaster.MemberShipTypeDetailsByMaster> memberShipDetailsList) {
        this.memberShipDetailsList = memberShipDetailsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_member_ship_item_rv, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(memberShipDetailsList.get(position));
    }

    @Override
    public int getItemCount() {
        if (memberShipDetailsList != null) {
            return memberShipDetailsList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stored so the click listener can read the detail this holder currently shows; it is
         * replaced on each rebind.
         */
        MemberShipTypeByMaster.MemberShipTypeDetailsByMaster memberShipTypeDetailsByMaster;

        TextView memberShipDescriptionTextView, memberShipPriceTextView, memberShipNameTextView;
        /**
         * Set only for "en", "ru" or "ar"; with any other language, a recycled holder keeps the
         * previous row's label.
         */
        String concatString;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            memberShipDescriptionTextView = itemView.findViewById(R.id.member_ship_description_text_view);
            memberShipPriceTextView = itemView.findViewById(R.id.member_ship_price_text_view);
            memberShipNameTextView = itemView.findViewById(R.id.member_ship_name_radio_button);
        }

        void bind(MemberShipTypeByMaster.MemberShipTypeDetailsByMaster memberShipTypeDetailsByMaster) {

            this.memberShipTypeDetailsByMaster = memberShipTypeDetailsByMaster;

            //------------------------------------------------------------------------------ Language

            if (Constant.language.equals("en")) {
                memberShipNameTextView.setText(memberShipTypeDetailsByMaster.getNameEnglish());
                memberShipDescriptionTextView.setText(memberShipTypeDetailsByMaster.getDescEn());
                concatString = memberShipTypeDetailsByMaster.getConcateNameEn();

            } else if (Constant.language.equals("ru")) {
                memberShipNameTextView.setText(memberShipTypeDetailsByMaster.getNameLanguage3());
                memberShipDescriptionTextView.setText(memberShipTypeDetailsByMaster.getDescLanguage3());

                concatString = memberShipTypeDetailsByMaster.getConcateNameLanguage3();

            } else if (Constant.language.equals("ar")) {
                memberShipNameTextView.setText(memberShipTypeDetailsByMaster.getNameArabic());
                memberShipDescriptionTextView.setText(memberShipTypeDetailsByMaster.getDescAr());

                concatString = memberShipTypeDetailsByMaster.getConcateNameAr();
            }

            // Takes the text before the first space. For example, "0 X" yields "0" and hides the
            // price, while "15 X" yields "15" and shows the full "15 X". A null price would throw
            // here.
            String priceString = memberShipTypeDetailsByMaster.getPrice().split(" ")[0];

            if (priceString.equals("0")) {

                // GONE also removes the view's space, so zero-price rows shrink.
                memberShipPriceTextView.setVisibility(View.GONE);

            } else {

                // Visibility is set again because a recycled holder may have been hidden by a
                // zero-price row.
                memberShipPriceTextView.setVisibility(View.VISIBLE);
                memberShipPriceTextView.setText(memberShipTypeDetailsByMaster.getPrice());

            }

            // A new listener is set on every bind, replacing the one from the row this holder
            // showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClickListener.onClick(ViewHolder.this);

                }
            });
        }
    }

    public interface onChildClickListener {
        void onClick(ViewHolder viewHolder);
    }
}
