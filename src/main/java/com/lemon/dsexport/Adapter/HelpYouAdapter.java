/*
 * Lists chatbot exchanges, one row per GetBotResponse, showing the user's question after "Me:- "
 * and the answer on the same row. The row count comes from the responses list, not from
 * ArrayAdapter's own item store, and each row fills its text only when it is first inflated.
 */
package com.lemon.dsexport.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lemon.dsexport.R;
import com.lemon.dsexport.WitPojo.GetBotResponse;
import com.lemon.dsexport.WitPojo.WitModel;

import java.util.ArrayList;

public class HelpYouAdapter extends ArrayAdapter<WitModel> {
    LayoutInflater inflater;
    ArrayList<GetBotResponse> responses;
    public HelpYouAdapter(Context context, int not_required, ArrayList<GetBotResponse> getBotResponses) {
        super(context,not_required);
        responses=getBotResponses;
         inflater= (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public WitModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return responses.size();
    }

    /**
     * Each position is its own view type, so ListView hands back a recycled view only for the same
     * position; this is why getView sets text only on first inflation.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types run from zero to count minus one, and returning count plus one keeps every one of
        // them below this limit.
        return getCount()+1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not applied from a
            // parent.
            convertView = inflater.inflate(R.layout.helpyou_row_adapter, null);
            ViewHolder holder = new ViewHolder();
       holder.chatText = convertView.findViewById(R.id.tv_my_chat);
            holder.chatRightText = convertView.findViewById(R.id.tv_my_chat_right);
            holder.chatRightDateText = convertView.findViewById(R.id.tv_my_chat_right_Date);
            holder.dateText = convertView.findViewById(R.id.tv_Date);
            holder.chatRightText.setText("Me:- "+responses.get(position).getQuestion());
            // Logs both the question and the answer at error level each time a row is inflated.
            Log.e("tv_Chat_right",responses.get(position).getQuestion());
            holder.chatText.setText(responses.get(position).getAns());
            Log.e("tv_Chat",responses.get(position).getAns());


        }
        return convertView;
    }
    public
class ViewHolder {
    TextView chatText, chatRightText,dateText,chatRightDateText;

}
}
