/*
 * String constants naming user events, grouped by the screen they belong to: news and comments,
 * standings, scores, one-on-one voting, the more screen, and login or registration. Only the
 * values matter to whatever receives them. The constant names and their values follow no single
 * pattern, so searching by value is the reliable way to find where an event comes from.
 */
package com.alvebex.lagarata.util;

/**
 * Changing a value changes the event name every caller sends, while renaming a constant only
 * changes the Java identifier.
 */
public class FlurryEvents {

    /* MORE -> CONTACT */
    public static final String LaMusicaAppDownload = "LaMusicaApp_Button_Click";

    /* NEWS */
    public static final String NewsLoad = "News_Load";
    /**
     * The news constants cover loading, refreshing, promo clicks and the opening of comments from
     * the news list.
     */
    public static final String NewsLoadComments = "Load_Comments_From_News";
    public static final String NewsRefresh = "Refresh_News";
    public static final String NewsPromoClick = "Click_News_Promo";
    public static final String TodayInHistoryLoad = "TodayInHistory_Load";

    public static final String NewsCommentLoad = "News_Comment_Load";
    /**
     * NewsCommentComment carries the value "NewCommentButton_Click", so its name and its value
     * differ in wording.
     */
    public static final String NewsCommentComment = "NewCommentButton_Click";
    public static final String NewsCommentLoginLoad = "OpenLogin_From_Comment";
    public static final String NewsCommentClose = "Close_Comments_Screen";

    public static final String CommentPostLoad = "Post_Comment_Load";
    public static final String CommentPost = "Comment_Posted";
    public static final String CommentClose = "Post_Comment_Cancel";

    /**
     * The detail-story events include one share event for each of three channels, each with its
     * own value.
     */
    public static final String NewsDetailLoad = "Detail_Story_Load";
    public static final String NewsDetailCommentLoad = "Load_Comments_From_DetailStory";
    public static final String NewsDetailShareFacebook = "Share_Article_Facebook";
    public static final String NewsDetailShareTwitter = "Share_Article_Twitter";
    public static final String NewsDetailShareEmail = "Share_Article_Email";

    /* TEAM STANDING */
    public static final String StandingsLoad = "Team_Standing_Load";
    public static final String StandingRefresh = "Refresh_Team_Standing";
    public static final String StandingFilter = "Team_Standing_Filter";
    public static final String StandingClose = "Close_Team_Standing";

    /* SCORES */
    public static final String ScoreLoad = "Score_Screen_Load";
    public static final String ScoreRefresh = "Refresh_Scores";
    /**
     * The date filter is recorded as a button click, separate from the refresh and select events.
     */
    public static final String ScoreFilterDate = "Score_Filter_By_Date_Button_Click";
    public static final String ScoreSelect = "Score_Selected";
    public static final String ScoreDetailLoad = "Score_Detail_Load";

    /* ONE ON ONE */
    public static final String OneOnOneLoad = "One_on_One_Load";
    /**
     * Despite its name, OneOnOneVote's value names the showing of the voting cell; the two button
     * votes have their own values.
     */
    public static final String OneOnOneVote = "Show_Votation_Cell";
    public static final String OneOnOneVote1 = "Voting_Button1_Click";
    public static final String OneOnOneVote2 = "Voting_Button2_Click";
    public static final String OneOnOneRefresh = "Refresh_One_On_One";
    public static final String OneOnOneChart = "Show_Votation_Pie_Chart";

    /* MORE */
    public static final String MoreLoad = "MoreScreen_Load";
    public static final String SocialNetWebView = "Load_Web_View";
    /**
     * The On and Off values differ only in their suffix, so callers must choose by the new switch
     * state.
     */
    public static final String PushNotOn = "PushNotification_Button_Click_ToOn";
    public static final String PushNotOff = "PushNotification_Button_Click_ToOff";

    /* LOGIN / REGISTER */
    public static final String LoginLoad = "LoginScreen_Load";
    public static final String LoginCancel = "Cancel_Login_Button_Click";
    public static final String RegisterUserLoad = "RegisterScreen_Load";
    /**
     * The value is spelled as given; anything that matches on it must use the same spelling.
     */
    public static final String RegisterUserSuccess = "RegisterUser_Successfull";
}
