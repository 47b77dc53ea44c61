/*
 * Runs a chat screen where a typed question goes first to a language-analysis service, whose
 * recognised entities (shape, carat numbers, cut grade, clarity, colour, lab, stone, image, price,
 * greeting) become search filters. Those filters are then posted as a JSON search to a second
 * service, and its first answer is shown as a chat row. The send button starts the chain:
 * requestWitAnalysis fills the shared filter fields and searchType, buildAndSendQuery turns the
 * non-empty fields into JSON, and sendBotRequest adds the user name and posts it with paging
 * values. Both calls are asynchronous; the input box is disabled while a question is in flight,
 * and the callbacks re-enable it.
 */
package com.lemon.dsexport.UserInterface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lemon.dsexport.Adapter.HelpYouAdapter;
import com.lemon.dsexport.MainActivity;
import com.lemon.dsexport.R;
import com.lemon.dsexport.Server.Retro;
import com.lemon.dsexport.Server.ServerClass;
import com.lemon.dsexport.Util.UserDataPreferences;
import com.lemon.dsexport.WitPojo.Clarity;
import com.lemon.dsexport.WitPojo.Color;
import com.lemon.dsexport.WitPojo.GetBotResponse;
import com.lemon.dsexport.WitPojo.Shape;
import com.lemon.dsexport.WitPojo.WitModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.json.JSONStringer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps one question's parsed filter values in instance fields that requestWitAnalysis writes and
 * buildQueryJson reads. A second question cannot be typed while one is pending, because the box is
 * cleared and disabled and a click on empty text only shows a toast.
 */
public class HelpYou extends Fragment {
    ListView chatList;
    EditText inputText;
    ImageView sendButton;
    private ProgressBar progressBar;
    HelpYouAdapter chatAdapter;
    /**
     * Chat history shown in the list. Each finished exchange appends one row pairing witText with
     * the answer.
     */
    ArrayList<GetBotResponse> botResponses;
    String question, userName, witResponse;
    /**
     * Number entities of the latest reply; it is cleared before refilling, so only the current
     * question's numbers decide the carat range.
     */
    ArrayList<com.lemon.dsexport.WitPojo.Number> caratList;
    ArrayList<Shape> shapeList;
    ArrayList<Clarity> clarityList;
    ArrayList<Color> colorList;
    List<String> shapeNames;
    List<String> clarityNames;
    List<String> colorNames;
    /**
     * Question text shown in the chat row: the service's echoed text after a full parse, the raw
     * question when parsing throws, and "X" when the reply has no entities.
     */
    String witText = "";
    /**
     * Filter values default to empty, and buildQueryJson leaves any empty value out of the query
     * JSON.
     */
    private String shape = "", clarity = "", color = "",  cutGrade = "", caratText = "", cut = "", polish = "", symmetry = "", lab = "", lowerText = "", stone = "", image = "", price = "", caratRangeText = "";
    /**
     * Carat bounds, where null means no bound and the key is omitted from the query. A lab, stone,
     * image or price entity clears both.
     */
    private Double caratFrom, caratTo, caratSwap;
    private String caratFromText, caratToText;
    private boolean sendEnabled = true;
    private JSONStringer queryJson;
    private MainActivity activity;
    /**
     * Last request body built. If a later build fails it keeps its previous value, and it stays
     * null until the first successful build.
     */
    JSONObject requestJson = null;
    /**
     * Paging values are sent alongside the JSON body and stay constant here, while
     * requestWitAnalysis rewrites searchType on each reply.
     */
    String pageNumber = "1";
    String pageSize = "20";
    String offset = "0";
    String searchType = "Default";
    String certNo = "";
    /**
     * Builds a flat JSON object holding only the filters that are set, in code order; for example
     * shape "Round,Oval" with carat 0.9 to 1.5 gives strShape, then CARAT_FROM 0.9 and CARAT_TO
     * 1.5. Returns null if the stringer throws, and sendBotRequest then meets that null when it
     * reads queryJson.
     */
    private JSONStringer buildQueryJson() {
        try {
            JSONStringer jsStr = new JSONStringer().object();
            if (!shape.equals(""))
                jsStr.key("strShape").value(shape);
            if (!color.equals(""))
                jsStr.key("strColor").value(color);
            if (!cut.equals(""))
                jsStr.key("strCut").value(cut);
            if (!polish.equals(""))
                jsStr.key("strPolish").value(polish);
            if (!symmetry.equals(""))
                jsStr.key("strSymmetry").value(symmetry);
            if (!clarity.equals(""))
                jsStr.key("strClarity").value(clarity);

            // Trimmed, so a cert number with surrounding spaces is sent without them, and an
            // all-blank one is dropped.
            if (!certNo.trim().equals(""))
                jsStr.key("strStoneIDOrCertNo").value(certNo.trim());
            // A null bound is left out of the object, so the server gets no lower or upper carat
            // limit.
            if (caratFrom == null)
                caratFrom = null;
            else
                jsStr.key("CARAT_FROM").value(caratFrom);

            if (caratTo == null)
                caratTo = null;
            else
                jsStr.key("CARAT_TO").value(caratTo);


            // Closes the object; the stringer's text is only complete after this, and
            // sendBotRequest reparses that text.
            jsStr.endObject();

            return jsStr;
        } catch (Exception e) {
            Log.e("", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the filter fields as they stand, so it must run after requestWitAnalysis has set them
     * for the current question.
     */
    private void buildAndSendQuery() {
        queryJson = buildQueryJson();
        String debugQuery ="==>"+ queryJson;
        sendBotRequest();
    }
    /**
     * Creates the lists, binds the chat views and wires the send button. It runs from
     * onCreateView, so every collection the network callbacks append to exists before a question
     * can be sent.
     */
    private void initViews(View viewById) {
        ArrayList<GetBotResponse> pickNodeModels;
        pickNodeModels = new ArrayList<>();
        witModels = new ArrayList<>();
        botResponses = new ArrayList<>();
        caratList = new ArrayList<>();
        shapeList = new ArrayList<>();
        clarityList = new ArrayList<>();
        colorList = new ArrayList<>();
        // The stored user name goes both into the JSON body as SearchUserName and into the bot
        // call's parameters.
        userName = UserDataPreferences.getUserName(getActivity());
        chatList = (ListView) viewById.findViewById(R.id.lv_chatting);
        chatList.setDivider(null);

        progressBar = (ProgressBar) viewById.findViewById(R.id.progressBar);
        inputText = (EditText) viewById.findViewById(R.id.et_chatting);
        sendButton = (ImageView) viewById.findViewById(R.id.iv_enter_chatting);
        // Starts with the keyboard hidden and resizes the window when it opens, so the input row
        // stays visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The text is copied into question before the box is cleared, and
                    // requestWitAnalysis reads that field, so clearing afterwards does not change
                    // what is sent.
                    question = inputText.getText().toString();
                    Log.e("questions",question);
                    // Blank or whitespace-only input gets a toast and no request.
                    if (question.trim().equals("")) {
                        Toast.makeText(getActivity(), "Please enter question", Toast.LENGTH_SHORT).show();
                    } else {
                        // The call is only enqueued here. Retrofit on Android delivers callbacks
                        // on the main thread, so they run after this handler has cleared and
                        // disabled the box, and their setEnabled(true) is not undone.
                        requestWitAnalysis();
                        inputText.setText("");
                        inputText.setEnabled(false);
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        }
    /**
     * Stores the host only when it is a MainActivity. Otherwise activity keeps its current value,
     * and both the themed inflater in onCreateView and the error toast in sendBotRequest use that
     * value.
     */
    protected void attachActivity(Context context) {
        if (context instanceof MainActivity) {
            activity =(MainActivity) context;
        }
    }

    /**
     * Sends the question to the analysis service; on reply it resets the shared filters, fills
     * them from the recognised entities and hands off to buildAndSendQuery. Entity blocks run in a
     * fixed order, and later ones overwrite the searchType and certNo set by earlier ones. So
     * searchType is decided by the last one present of a recognised lab, stone, image, price and
     * greeting.
     */
    public void requestWitAnalysis() {
        final Call<WitModel> call = ServerClass.createService().getWitResponse(question);
        call.enqueue(new Callback<WitModel>() {
            @Override
            public void onResponse(Call<WitModel> call, Response<WitModel> response) {
                try{
                    WitModel witModel =  response.body();
                    // A reply without entities stops here: no chat row is added, input is
                    // re-enabled and the bot is not asked. A null body throws inside this try and
                    // takes the toast path below.
                    if (response.body().getEntities() == null  ){
                        witResponse = "X";
                        searchType = "X";
                        witText = "X";
                        Log.e("p_keyword", searchType);
                        WitModel witModelnull = new WitModel();
                        witModelnull.setText("X");
                        witModels.add(witModel);
                        inputText.setEnabled(true);
                        return;

                    }
                }
                catch(Exception e) {
                   e.printStackTrace();
                    Toast.makeText(getActivity(),e.getMessage(), Toast.LENGTH_SHORT).show();
                    inputText.setEnabled(true);
                    return;
                }
                try {
                    // Clears the previous question's filters, so a value missing from this reply
                    // is not sent again. Carat text, cut grade and the lab, stone, image and price
                    // strings are reset instead in each block's null branch.
                    shape = clarity = color = cut = polish = symmetry = certNo = "";
                    caratFrom = caratTo = null;
                    // searchType becomes "X" when no shape is found, and any later filter block
                    // that finds a value sets it back to "Default".
                    if (response.body().getEntities().getShape() == null       ) {
                        shape = "";
                        searchType = "X";

                    } else {
                        searchType = "Default";
                        shape = response.body().getEntities().getShape().get(0).getValue();
                        Log.e("response :- ", response.body().getEntities().getShape().get(0).getValue());
                        // The builder is shared across iterations, so after each pass shape holds
                        // every value so far joined by commas: values "Round" and "Oval" give
                        // "Round", then "Round,Oval".
                        StringBuilder builders = new StringBuilder();
                        for (int i = 0; i < response.body().getEntities().getShape().size(); i++) {
                            shapeList.add(response.body().getEntities().getShape().get(i));
                            shape = response.body().getEntities().getShape().get(i).getValue();
                            shapeNames = Arrays.asList(shape);
                            for (String s : shapeNames) {
                                builders.append(s).append(",");
                            }
                            String strnames = builders.toString();
                            // Drops the trailing comma. The builder always holds at least one
                            // value here, because an empty entity list already throws at get(0)
                            // above.
                            strnames = strnames.substring(0, strnames.length() - 1);
                            shape = strnames;
                            Log.e("Shape", shape);
                        }
                    }

                    if (response.body().getEntities().getCarat() == null) {
                        caratText = "";
                    } else {
                        searchType = "Default";
                        // Only the first carat entity's text is kept, and it feeds just the
                        // witResponse summary, not the query.
                        caratText = response.body().getEntities().getCarat().get(0).getValue();
                        Log.e("response :- ", response.body().getEntities().getCarat().get(0).getValue());
                    }
                    // Number entities become the numeric carat range; without any, both bounds
                    // stay null and no carat keys are sent.
                    if (response.body().getEntities().getNumber() == null) {
                        caratFromText = "";
                        caratFrom = null;
                        caratTo = null;
                    } else {
                        searchType = "Default";
                        caratFrom = null;
                        caratTo = null;
                        caratRangeText = "";
                        caratSwap = null;
                        caratList.clear();

                        for (int i = 0; i < response.body().getEntities().getNumber().size(); i++) {
                            caratList.add(response.body().getEntities().getNumber().get(i));

                        }

                        // One number gives an exact range: "1.5" sets both from and to to 1.5.
                        if (caratList.size() == 1) {
                            caratFrom = Double.valueOf(caratList.get(0).getValue());
                            caratTo = Double.valueOf(caratList.get(0).getValue());
                          }else {
                            // With two or more numbers only the first two are used. Double.valueOf
                            // throws on non-numeric text, which moves the reply to the fallback in
                            // the outer catch.
                            caratFrom = Double.valueOf(caratList.get(0).getValue());
                            caratTo = Double.valueOf(caratList.get(1).getValue());
                            caratToText = String.valueOf(caratList.get(0).getValue());
                            caratRangeText = String.valueOf(caratList.get(1).getValue());
                            // The upper bound is the text after the first '-' in the second
                            // number. For example, first value "0.9" and second "0.5-1.2" give
                            // from 0.9 and to 1.2. A second value without '-' keeps its own value
                            // as the upper bound.
                            String[] rangeParts = caratRangeText.split("-");
                            if (rangeParts.length > 1)
                                caratTo = Double.valueOf(rangeParts[1]);
                            // Keeps from at or below to: numbers "2" and "1" first give from 2.0
                            // and to 1.0, which are swapped to 1.0 and 2.0.
                            if (caratFrom > caratTo) {
                                caratSwap = caratFrom;
                                caratFrom = caratTo;
                                caratTo = caratSwap;
                            }
                        }
                        Log.e("CARAT_FROM", String.valueOf(caratFrom));
                        Log.e("CARAT_TO", String.valueOf(caratTo));

                    }
                    // Without a cut entity, cut, polish and symmetry are cleared together.
                    if (response.body().getEntities().getCut() == null) {
                        cutGrade = "";
                        cut = "";
                        polish = "";
                        symmetry = "";
                    } else {
                        searchType = "Default";
                        cutGrade = response.body().getEntities().getCut().get(0).getValue();
                        Log.e("response :- ", response.body().getEntities().getCut().get(0).getValue());
                        // Split the grade into two-character parts: cut, polish, symmetry
                        String pairedGrade = "";
                        // Adds a space after every odd index, so "EXVGGD" becomes "EX VG GD " and
                        // splits into cut "EX", polish "VG" and symmetry "GD"; split drops the
                        // trailing empty piece.
                        for (int i = 0; i < cutGrade.length(); i++) {
                            pairedGrade += cutGrade.charAt(i);
                            if (i % 2 == 0)
                                ;
                            else
                                pairedGrade = pairedGrade + " ";
                        }

                        String[] cutGrades = pairedGrade.split(" ");
                        // A grade shorter than five characters yields fewer than three parts, for
                        // example "EXVG" gives only two. The index below then throws, and the
                        // reply goes to the outer catch.
                        cut = cutGrades[0];
                        polish = cutGrades[1];
                        symmetry = cutGrades[2];

                        Log.e("Cut", cut);
                        Log.e("Polish", polish);
                        Log.e("Symmetry", symmetry);
                    }


                    if (response.body().getEntities().getClarity() == null) {
                        clarity = "";

                    }else {
                        searchType = "Default";
                        clarity = response.body().getEntities().getClarity().get(0).getValue();
                        Log.e("response :- ", response.body().getEntities().getClarity().get(0).getValue());

                        // Same comma-joining as shape: clarity values "VS1" and "VS2" end as
                        // "VS1,VS2".
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < response.body().getEntities().getClarity().size(); i++) {
                            clarityList.add(response.body().getEntities().getClarity().get(i));
                            clarity = response.body().getEntities().getClarity().get(i).getValue();
                            clarityNames = Arrays.asList(clarity);

                            for (String s : clarityNames) {
                                builder.append(s).append(",");
                            }
                            String strnames = builder.toString();
                            strnames = strnames.substring(0, strnames.length() - 1);

                            clarity = strnames;
                            Log.e("Clarity", clarity);
                        }
                    }

                    if (response.body().getEntities().getColor() == null) {
                        color = "";
                    } else {
                        searchType = "Default";
                        color = response.body().getEntities().getColor().get(0).getValue();
                        Log.e("response :- ", response.body().getEntities().getColor().get(0).getValue());
                        // Colour values are comma-joined the same way; "D" and "E" give "D,E".
                        StringBuilder builders = new StringBuilder();
                        for (int i = 0; i < response.body().getEntities().getColor().size(); i++) {
                            colorList.add(response.body().getEntities().getColor().get(i));
                            color = response.body().getEntities().getColor().get(i).getValue();
                            colorNames = Arrays.asList(color);

                            for (String s : colorNames) {
                                builders.append(s).append(",");
                            }
                            String strnames = builders.toString();
                            strnames = strnames.substring(0, strnames.length() - 1);

                            color = strnames;
                            Log.e("Color", color);
                        }
                    }

                    // A lab entity turns the question into a certificate lookup and drops the
                    // carat bounds. For the four lab values checked below, the second word of the
                    // lowercased text becomes certNo and the lab value becomes searchType; text
                    // "gia 12345" gives certNo "12345". Any other lab value leaves certNo empty.
                    if (response.body().getEntities().getLab() == null ) {
                        lab ="";
                        certNo = "";
                    } else {
                        caratFrom = null;
                        caratTo = null;
                        lab = response.body().getEntities().getLab().get(0).getValue();
                        lowerText = response.body().getText().toLowerCase();
                        if(lab.equalsIgnoreCase("Lab")){
                            // Text with no space has no second word, so strText[1] throws and the
                            // outer catch takes over.
                            String[] strText = lowerText.split(" ");
                            String _type = strText[0];
                            certNo = strText[1];
                            searchType = lab;
                            Log.e("Lab", searchType);
                            Log.e("_text", _type + " " + certNo);
                        }else if(lab.equalsIgnoreCase("GIA")){
                            String[] strText = lowerText.split(" ");
                            String _type = strText[0];
                            certNo = strText[1];
                            searchType = lab;
                            Log.e("Lab", searchType);
                            Log.e("_text", _type + " " + certNo);
                        }else if(lab.equalsIgnoreCase("IGI")){
                            String[] strText = lowerText.split(" ");
                            String _type = strText[0];
                            certNo = strText[1];
                            searchType = lab;
                            Log.e("Lab", searchType);
                            Log.e("_text", _type + " " + certNo);
                        }else if(lab.equalsIgnoreCase("AGS")){
                            String[] strText = lowerText.split(" ");
                            String _type = strText[0];
                            certNo = strText[1];
                            searchType = lab;
                            Log.e("Lab", searchType);
                            Log.e("_text", _type + " " + certNo);
                        }
                    }

                    // Stone, image and price entities each do the same lookup as a lab, but
                    // without checking the value: the second word becomes certNo and the entity
                    // value becomes searchType.
                    if (response.body().getEntities().getStone() == null ) {
                        stone ="";

                    } else {
                        caratFrom = null;
                        caratTo = null;
                        stone = response.body().getEntities().getStone().get(0).getValue();

                        lowerText = response.body().getText().toLowerCase();
                        String[] strText = lowerText.split(" ");
                        String _type = strText[0];
                        certNo = strText[1];
                        searchType = stone;
                        Log.e("stone", searchType);
                        Log.e("_textstone", _type + " " + certNo);
                    }
                    // Same as the stone block; an image entity that follows a stone one replaces
                    // its certNo and searchType.
                    if ( response.body().getEntities().getImage() == null ){
                        image  = "";

                    } else {
                        caratFrom = null;
                        caratTo = null;
                        image = response.body().getEntities().getImage().get(0).getValue();

                        lowerText = response.body().getText().toLowerCase();
                        String[] strText = lowerText.split(" ");
                        String _type = strText[0];
                        certNo = strText[1];
                        searchType = image;
                        Log.e("Image", searchType);
                        Log.e("_textstone", _type + " " + certNo);

                    }
                    // Price is the last of these blocks, so with stone, image and price all
                    // present, searchType ends as the price value.
                    if (  response.body().getEntities().getPrice() == null  ) {
                        price ="";

                    } else {
                        caratFrom = null;
                        caratTo = null;
                        price = response.body().getEntities().getPrice().get(0).getValue();

                        lowerText = response.body().getText().toLowerCase();
                        String[] strText = lowerText.split(" ");
                        String _type = strText[0];
                        certNo = strText[1];
                        searchType = price;
                        Log.e("Price", searchType);
                        Log.e("_textstone", _type + " " + certNo);

                    }
                    // A greeting entity only replaces searchType, after every other block. It
                    // therefore overrides any lab, stone, image or price mode, while the filters
                    // built above are still sent.
                    if ( response.body().getEntities().getHi() == null ) {

                    }else {
                        searchType = response.body().getEntities().getHi().get(0).getValue();
                    }
                    // A space-joined summary of the parsed values where empty fields still keep
                    // their separator: shape "Round" alone gives "Round" followed by four spaces.
                    witResponse = shape + " " + caratText + " " + cutGrade + " " + clarity + " " + color;
                    Log.e("strWitResponse", witResponse);
                    WitModel witModel = new WitModel();
                    // witText becomes the service's echoed text, which the chat row shows as the
                    // question.
                    witText = response.body().getText();
                    witModel.setText(response.body().getText());
                    witModel.noopSetText(witResponse);
                    Log.e("WitModel", response.body().getText());

                    witModels.add(witModel);
                    // Runs last, after every field above is set, because the query reads them
                    // directly.
                    buildAndSendQuery();

                 } catch (Exception e) {
                     // Any parse error still sends a query built from the fields as they were when
                     // the throw happened, and the chat shows the raw question. If sending also
                     // throws, the inner catch shows a toast instead.
                     try {
                         e.printStackTrace();
                         Log.e("Exception", e.getMessage());
                         witText= question;
                         buildAndSendQuery();
                         // Re-enabled here as well as by the bot callbacks, so the user can type
                         // again while that request is pending.
                         inputText.setEnabled(true);

                     }catch (Exception ex)
                        {
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                            inputText.setEnabled(true);

                     }
                }

            }

            @Override
            public void onFailure(Call<WitModel> call, Throwable t) {
                // A transport failure adds no chat row; the user only gets the input box back.
                Log.e("Size", t.getMessage())  ;
                inputText.setEnabled(true);
            }
        });

    }

    /**
     * Receives one model for each fully parsed reply, and the raw reply model when it had no
     * entities.
     */
    ArrayList<WitModel> witModels;
    /**
     * Posts requestJson with the paging values, user name and searchType, and turns the first
     * answer into a chat row. It depends on queryJson from buildQueryJson: when that is null the
     * parse throws inside the try and requestJson keeps its previous value. If requestJson is
     * still null, the body creation below throws to the caller.
     */
    public void sendBotRequest() {
        try {
            if (sendEnabled) {
                // Reparses the stringer's text into a JSONObject, so the user name and the
                // fancy-search flag can be added after the filters.
                requestJson = new JSONObject(queryJson.toString());
                requestJson.put("SearchUserName", userName);
                requestJson.put("isFancySearch", false);
            } else {
                queryJson.endObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays visible while the call runs; onResponse hides it first thing.
        progressBar.setVisibility(View.VISIBLE);
        // The JSON text is sent as the request body, declared as UTF-8 JSON.
        RequestBody requestData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        Call<List<GetBotResponse>> call1 = Retro.createService().getBotResponse(requestData, pageNumber, pageSize,userName, offset, searchType);
        call1.enqueue(new Callback<List<GetBotResponse>>() {
            @Override
            public void onResponse(Call<List<GetBotResponse>> call, Response<List<GetBotResponse>> response) {
                try {
                    progressBar.setVisibility(View.GONE);

                    // Only the first element's answer is shown, and a null answer shows a fixed
                    // message instead. An empty list or a null body throws into the catch, which
                    // shows a toast and re-enables input without adding a row.
                    if ( response.body().get(0).getAns() == null) {
                        String result = "plz contact to administrator for the same";
                        GetBotResponse pickNodeModel = new GetBotResponse();
                        pickNodeModel.setQuestion(witText);
                        pickNodeModel.setAns(result);
                        botResponses.add(pickNodeModel);
                        // The adapter is rebuilt over the whole list each time, so the view always
                        // shows every row in botResponses.
                        chatAdapter = new HelpYouAdapter(getActivity(), R.layout.helpyou_row_adapter, botResponses);
                        chatList.setAdapter(chatAdapter);
                        inputText.setEnabled(true);
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        Log.e("response", response.body().get(0).getAns());
                        GetBotResponse pickNodeModel = new GetBotResponse();
                        pickNodeModel.setQuestion(witText);
                        pickNodeModel.setAns(response.body().get(0).getAns());
                        botResponses.add(pickNodeModel);
                        chatAdapter = new HelpYouAdapter(getActivity(), R.layout.helpyou_row_adapter, botResponses);
                        chatList.setAdapter(chatAdapter);
                        inputText.setEnabled(true);
                        chatAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    inputText.setEnabled(true);

                    // Uses the stored MainActivity rather than getActivity() as the toast context.
                    Toast.makeText(activity,e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<List<GetBotResponse>> call, Throwable t) {
                Log.e("GetBotResponse", t.getMessage());

                // A failed search still gets a chat row, pairing the question with a retry
                // message.
                GetBotResponse pickNodeModel = new GetBotResponse();
                pickNodeModel.setQuestion(witText);
                pickNodeModel.setAns("Please try after some time!");
                botResponses.add(pickNodeModel);
                chatAdapter = new HelpYouAdapter(getActivity(), R.layout.helpyou_row_adapter, botResponses);
                chatList.setAdapter(chatAdapter);
                inputText.setEnabled(true);
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Hands the host to attachActivity, which ignores a host that is not a MainActivity.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachActivity(context);

    }

    /**
     * Acts only below SDK 23; if both attach callbacks run, attachActivity just assigns the same
     * host again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (Build.VERSION.SDK_INT < 23) {
            attachActivity(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opts in to the options-menu callback, so that onCreateOptionsMenu below runs and can
        // hide the host's items.
        setHasOptionsMenu(true);
        //Inflater that has custom theme:
        LayoutInflater lInf = inflater.cloneInContext(new ContextThemeWrapper(activity, R.style.PollsTheme));
        // activity must already be set here; the framework calls onAttach before onCreateView, so
        // the theme wrapper gets the stored host.
        View loutView = lInf.inflate(R.layout.helpyou_fragment, container, false);
        initViews(loutView);
        return loutView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.itemRemove).setVisible(false);
        menu.findItem(R.id.itemDelete).setVisible(false);
        menu.findItem(R.id.itemSearch).setVisible(false);
        menu.findItem(R.id.itemNotification).setVisible(false);


    }

}
