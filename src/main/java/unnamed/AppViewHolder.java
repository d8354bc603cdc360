/*
 * Holds the icon, name, card and ad views of one RecyclerView item, looked up once in the
 * constructor, so an adapter can bind each item without searching its view tree again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bratemex.video.player.popo.R;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
        public TextView nameView;
    public LinearLayout cardLayout;
    public RelativeLayout adLayout;


        public AppViewHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.appicon);
            nameView = v.findViewById(R.id.appname);
            cardLayout = v.findViewById(R.id.rel_cardList);
            adLayout = v.findViewById(R.id.llmain_ad);
            // A marquee only scrolls while its TextView is selected, so this lets long names
            // scroll if the layout sets marquee ellipsizing; it throws if the layout has no
            // appname view.
            nameView.setSelected(true);
        }
}
