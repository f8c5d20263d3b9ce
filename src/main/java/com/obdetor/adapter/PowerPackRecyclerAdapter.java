/*
 * Lists power packs with buttons to use or buy each one, handing the chosen pack to a
 * PowerPackAwardPopup. The constructor turns entities into PowerPack models and attaches to each
 * the awards whose pack id matches. Each holder finds its two buttons through ButterKnife. Clicks
 * travel from BindingHolder.onClick to the listener built in onCreateViewHolder, which looks the
 * pack up by the Integer id in the button's tag.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.data.entity.PowerPackAwardEntity;
import com.obdetor.data.entity.PowerPackEntity;
import com.obdetor.models.PowerPack;
import com.obdetor.models.PowerPackAward;
import com.obdetor.popup.PowerPackAwardPopup;

import java.util.ArrayList;
import java.util.List;

public class PowerPackRecyclerAdapter extends RecyclerView.Adapter<PowerPackRecyclerAdapter.BindingHolder> {

    private List<PowerPack> mPowerPacks = new ArrayList<PowerPack>();
    private final PowerPackAwardPopup popup;

    public PowerPackRecyclerAdapter(PowerPackAwardPopup popup, List<PowerPackAwardEntity> powerPackAwards, List<PowerPackEntity> powerPacks) {
        this.popup = popup;
        // Nested loops over packs and awards keep the pack order. An award whose pack id matches
        // no pack is left out, and a pack with no awards gets an empty list.
        for(PowerPackEntity powerPackEntity :powerPacks){
            // attach to each power pack the awards that belong to it
            PowerPack eachPowerPack = new PowerPack(powerPackEntity);
            List<PowerPackAward> eachPowerPackAwards = new ArrayList<PowerPackAward>();
            for(PowerPackAwardEntity entity :powerPackAwards){
                // equals compares the ids by value, not by boxed identity.
                if( powerPackEntity.getId().equals(entity.getPowerPack().getId())){
                    eachPowerPackAwards.add(new PowerPackAward(entity));
                }
            }
            eachPowerPack.setPowerPackAwards(eachPowerPackAwards);
            mPowerPacks.add(eachPowerPack);
        }
    }


    /**
     * Linear search that returns null when no pack has the id.
     */
    private PowerPack findPowerPack(Integer id){
        for (PowerPack eachPowerPack:mPowerPacks) {
            if(eachPowerPack.getId().equals(id)){
                return eachPowerPack;
            }
        }
        return null;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_power_pack, parent, false);
        return new BindingHolder(v, new BindingHolder.IMyViewHolderClicks() {
            @Override
            public void usePowerPack(Button caller) {
                // Use passes the pack's first award; the button tag must hold the Integer id of a
                // pack in this list, or findPowerPack returns null and the call throws.
                popup.usePowerPack(caller, findPowerPack((Integer)caller.getTag()).getFirstPowerPackAward());
            }
            @Override
            public void buyPowerPack(Button caller) {
                // Buy passes the whole pack rather than one award.
                popup.buyPowerPack(caller, findPowerPack((Integer)caller.getTag()));
            }
        });

    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final PowerPack powerPack = mPowerPacks.get(position);
        holder.getBinding().setVariable(BR.powerPack, powerPack);
        holder.getBinding().executePendingBindings();
    }


    @Override
    public int getItemCount() {
        return mPowerPacks.size();
    }


    public static class BindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.use_power_pack)
        public Button usePowerPack;
        @BindView(R.id.buy_power_pack)
        public Button buyPowerPack;

        public interface IMyViewHolderClicks {
            void usePowerPack(Button caller);
            void buyPowerPack(Button caller);
        }
        public IMyViewHolderClicks mListener;
        private ViewDataBinding binding;

        public BindingHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            binding = DataBindingUtil.bind(v);
            this.mListener = listener;
            // ButterKnife.bind must run before the listeners are set, since it fills usePowerPack
            // and buyPowerPack.
            ButterKnife.bind(this, v);
            usePowerPack.setOnClickListener(this);
            buyPowerPack.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            // Dispatches by button id; any other id is ignored.
            switch (v.getId()) {
                case R.id.buy_power_pack:
                    mListener.buyPowerPack((Button)v);
                    break;
                case R.id.use_power_pack:
                    mListener.usePowerPack((Button)v);
                    break;
            }
        }


    }
}
