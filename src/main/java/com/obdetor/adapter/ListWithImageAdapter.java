/*
 * Feeds a list of redeem strategies into rows built from the list_row_redeem layout, showing each
 * one's name, description, credit amount and logo. getView reuses a recycled row when one is
 * offered, keeping its ImageView in a holder stored under a keyed tag. It loads the logo through
 * the shared Picasso instance, tagged with the context. The count and the items come straight from
 * the list passed to the constructor.
 */
package com.obdetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.models.RedeemStrategy;

import java.util.List;

public class ListWithImageAdapter extends ArrayAdapter<RedeemStrategy> {
	private final Context context;
	private final List<RedeemStrategy> redeemStrategies;

	public ListWithImageAdapter(Context context, List<RedeemStrategy> objects) {
		// The text view resource id is -1 because getView inflates and fills every row itself
		// instead of using ArrayAdapter's default row.
		super(context, -1, objects);
		this.context = context;
		redeemStrategies = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_row_redeem, parent,
					false);

			viewHolder = new ViewHolder();
			viewHolder.image = convertView
					.findViewById(R.id.redeem_icon);
			// The holder goes under the keyed tag R.string.image_holder because the row's plain
			// tag is overwritten below with the strategy id, so the two tags live side by side.
			convertView.setTag(R.string.image_holder, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag(R.string.image_holder);
		}

		TextView redeemTitle = convertView
				.findViewById(R.id.redeem_title);
		TextView redeemDescription = convertView
				.findViewById(R.id.redeem_description);
		TextView redeemCredit = convertView
				.findViewById(R.id.redeem_credit);
		RedeemStrategy eachRedeem = getItem(position);
		redeemTitle.setText(eachRedeem.getName());
		redeemDescription.setText(eachRedeem.getDescription());
		// toString makes setText receive a string.
		redeemCredit.setText(eachRedeem.getCredits().toString());
		// Flexible-withdrawal strategies hide the credit figure, and all others show it.
		redeemCredit.setVisibility(eachRedeem.isFlexibleWithdrawal() ? View.GONE : View.VISIBLE);
		// Tagging the request with the context groups every logo load of this screen under one
		// Picasso tag.
		AndroidApplication.getPicassoInstance()
				.load(eachRedeem.getLogo()).tag(context).into(viewHolder.image);
		// The plain tag carries the strategy id of the row just filled.
		convertView.setTag(eachRedeem.getId());

		return convertView;
	}

	static class ViewHolder {
		ImageView image;
	}

	@Override
	public int getCount() {
		return redeemStrategies.size();
	}

	@Override
	public RedeemStrategy getItem(int position) {
		return redeemStrategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when items are inserted or removed.
		return position;
	}

}
