package com.lemon.dsexport.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpYouTest {
    @Test
    public void theChatBotAnswersAQuestion() {
        MainActivity main = TestServer.logIn("buyer1", "buyer123");
        View chat = ContactUsFragmentTest.openDrawerRow(main, 10).getView();
        ((EditText) chat.findViewById(R.id.et_chatting)).setText("Round VS1 stones");
        chat.findViewById(R.id.iv_enter_chatting).performClick();
        ListView conversation = chat.findViewById(R.id.lv_chatting);
        // The reply arrives asynchronously, so the wait covers both the adapter being set and its
        // first row.
        TestServer.waitUntil(() -> conversation.getAdapter() != null && conversation.getAdapter().getCount() == 1);

        View row = conversation.getAdapter().getView(0, null, conversation);
        assertEquals("Me:- Round VS1 stones", ((TextView) row.findViewById(R.id.tv_my_chat_right)).getText().toString());
        String answer = ((TextView) row.findViewById(R.id.tv_my_chat)).getText().toString();
        assertTrue(answer, answer.startsWith("I found "));
        // The input is enabled again once the answer is in, which lets a second question be sent.
        assertTrue(chat.findViewById(R.id.et_chatting).isEnabled());

        // a carat range: the three round stones from 0.5 to 1.3 carat, none of the question before
        ((EditText) chat.findViewById(R.id.et_chatting)).setText("round from 0.5 to 1.3 carat");
        chat.findViewById(R.id.iv_enter_chatting).performClick();
        TestServer.waitUntil(() -> conversation.getAdapter().getCount() == 2);
        // The reply to the second question sits in the second row and counts only the stones in
        // the carat range.
        String range = ((TextView) conversation.getAdapter().getView(1, null, conversation).findViewById(R.id.tv_my_chat)).getText().toString();
        assertTrue(range, range.startsWith("I found 3 stone(s)."));
    }
}
