/*
 * Shows a two-level list: each row is a membership type with a localized name and a nested
 * RecyclerView of ChildMemberShipAdapter details. The constructor used decides the host. The
 * Register constructor leaves isFromRenew false, while the Renew one sets it from its argument. A
 * single onChildClickListener receives clicks from every nested list and reports the chosen
 * detail's ID and a label to the matching host. For Register, a detail whose price starts with "0"
 * reports the R.string.None text instead of its concatString; Renew always gets concatString.
 */
package com.ralrilor.avenues.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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

public class MemberShipTypeAdapter extends RecyclerView.Adapter<MemberShipTypeAdapter.ViewHolder> {

    //--------------------------------------------------------------------------------------------------------------- Global Variable Declarations
    private List<MemberShipTypeByMaster> memberShipList;
    private Register register;
    private Renew renew;
    private int rowPosition = -1;
    /**
     * Holds the most recently clicked child holder, replaced on each child click.
     */
    private ChildMemberShipAdapter.ViewHolder childHolder;
    /**
     * Overwritten on every bind, so it holds the name of the last row bound, not of any clicked
     * row.
     */
    private String memberShipName;
    /**
     * Picks which host receives selections and which host builds the nested adapters; false unless
     * the Renew constructor passes true.
     */
    private boolean isFromRenew = false;

    //------------------------------------------------------------------------------------- Constructor For Register
    public MemberShipTypeAdapter(Register register) {
        this.register = register;
    }

    //------------------------------------------------------------------------------------- Constructor For Renew
    public MemberShipTypeAdapter(Renew renew, boolean isFromRenew) {
        this.renew = renew;
        this.isFromRenew = isFromRenew;
    }

    //------------------------------------------------------------------------------------- setMemberShipList
    public void setMemberShipList(List<MemberShipTypeByMaster> memberShipList) {
        this.memberShipList = memberShipList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_ship_item_rv, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(memberShipList.get(position));
    }

    @Override
    public int getItemCount() {
        if (memberShipList != null) {
            return memberShipList.size();
        }
        return 0;
    }

    /**
     * One shared instance is handed to every nested adapter, so a click in any type's detail list
     * ends up here.
     */
    private ChildMemberShipAdapter.onChildClickListener onChildClickListener = new ChildMemberShipAdapter.onChildClickListener() {
        @Override
        public void onClick(ChildMemberShipAdapter.ViewHolder viewHolder) {
            childHolder = viewHolder;
            if (childHolder != null) {

                if (isFromRenew) {

                    // The Renew path does not look at the price and always sends the localized
                    // concatString.
                    renew.setMemberShipId(childHolder.memberShipTypeDetailsByMaster.getID(), viewHolder.concatString);

                } else {

                    // Uses the same first-token test as the child row's price display. For
                    // example, "0 X" sends the None text, and "25 X" sends concatString.
                    if (childHolder.memberShipTypeDetailsByMaster.getPrice().split(" ")[0].equals("0")) {
                        // Any view in the clicked holder supplies the Context needed to resolve
                        // the string resource.
                        register.setMemberShipId(childHolder.memberShipTypeDetailsByMaster.getID(), viewHolder.memberShipDescriptionTextView.getContext().getString(R.string.None));
                    } else {
                        register.setMemberShipId(childHolder.memberShipTypeDetailsByMaster.getID(), viewHolder.concatString);
                    }
                }
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView childMemberShipRecycler;
        TextView memberShipNameTextView;
        ChildMemberShipAdapter childMemberShipAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            childMemberShipRecycler = itemView.findViewById(R.id.member_ship_child_recycler);
            memberShipNameTextView = itemView.findViewById(R.id.member_ship_name_text_view_item_rv);
        }

        void bind(MemberShipTypeByMaster memberShipTypeByMaster) {

            //------------------------------------------------------------------------------ Language

            if (Constant.language.equals("en")) {
                memberShipName = memberShipTypeByMaster.getNameEnglish();
                memberShipNameTextView.setText(memberShipTypeByMaster.getNameEnglish());
            } else if (Constant.language.equals("ar")) {
                memberShipName = memberShipTypeByMaster.getNameArabic();
                memberShipNameTextView.setText(memberShipTypeByMaster.getNameArabic());
            } else if (Constant.language.equals("ru")) {
                memberShipName = memberShipTypeByMaster.getNameLanguage3();
                memberShipNameTextView.setText(memberShipTypeByMaster.getNameLanguage3());
            }

            if (!isFromRenew) {

                // A fresh nested adapter and layout manager are created on every bind, so a
                // recycled row never shows the previous type's details.
                childMemberShipAdapter = new ChildMemberShipAdapter(register, onChildClickListener);
                childMemberShipRecycler.setLayoutManager(new LinearLayoutManager(register.getContext(), LinearLayoutManager.VERTICAL, false));
                childMemberShipRecycler.setAdapter(childMemberShipAdapter);
                // getAdapterPosition matches the position given to onBindViewHolder during a
                // normal bind, so this reads the details of the type just bound.
                childMemberShipAdapter.setMemberShipDetailsList(memberShipList.get(getAdapterPosition()).getDetials());

            } else if (isFromRenew) {

                // Same setup as the Register branch, but the Renew host supplies the Context and
                // is passed to the child adapter.
                childMemberShipAdapter = new ChildMemberShipAdapter(renew, onChildClickListener);
                childMemberShipRecycler.setLayoutManager(new LinearLayoutManager(renew.getContext(), LinearLayoutManager.VERTICAL, false));
                childMemberShipRecycler.setAdapter(childMemberShipAdapter);
                childMemberShipAdapter.setMemberShipDetailsList(memberShipList.get(getAdapterPosition()).getDetials());

            }


        }
    }
}
