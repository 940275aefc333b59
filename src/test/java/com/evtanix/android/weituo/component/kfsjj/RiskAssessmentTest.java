package com.evtanix.android.weituo.component.kfsjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The fund risk test: 风险测评 in the fund menu (2640) opens KFSJJRiskTest (2642), which shows the server's
 * questionnaire (2642/2050); its form's answers (fxpc://submit?q1=...) are graded by the server, and the grade is
 * the account's risk level from then on: a fund above it asks for suitability before a conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskAssessmentTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** The page the test shows once it has been saved, as the web view loads it. */
    private static String shownPage(KFSJJRiskTest test) throws Exception {
        WebView webView = test.findViewById(R.id.webview);
        TradeSession.await(() -> shadowOf(webView).getLastLoadedUrl() != null
                && shadowOf(webView).getLastLoadedUrl().startsWith("file://"));
        // Stripping the scheme leaves the file path, which is read as UTF-8.
        File file = new File(shadowOf(webView).getLastLoadedUrl().substring("file://".length()));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The questionnaire's form sent with these answers, as the web view hands its address to the client. */
    private static AlertDialog submit(KFSJJRiskTest test, String query) throws Exception {
        WebView webView = test.findViewById(R.id.webview);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // shouldOverrideUrlLoading returning true shows that the client handles the fxpc address
        // itself instead of letting the web view load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fxpc://submit?" + query));
        TradeSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theAnswersGradeTheAccountAndAFundAboveTheGradeThenAsksForSuitability() throws Exception {
        KFSJJRiskTest test = FundConversionTest.openFromFundMenu(host, "风险测评", 2642, KFSJJRiskTest.class);
        String questionnaire = shownPage(test);
        assertTrue(questionnaire.contains("<form action=\"fxpc://submit\""));
        assertTrue(questionnaire.contains("5. 您的投资目的"));

        // Only two of the five answers are given; the third is the first one missing, so the
        // refusal names question 3.
        AlertDialog unanswered = submit(test, "q1=A&q2=B");
        assertEquals("第3题未作答，请完成全部题目后提交", FundConversionTest.message(unanswered));
        unanswered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server grades these five answers at 30 points, which gives C1.
        AlertDialog graded = submit(test, "q1=A&q2=A&q3=B&q4=A&q5=A");
        assertEquals("风险测评已提交，您的得分为30分，风险承受能力为保守型(C1)", FundConversionTest.message(graded));
        graded.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Going back returns to the fund menu (2640), where openFromFundMenu expects to find its
        // list.
        test.onBackAction();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2640);

        // The level query opens the same page class on frame 2642 and shows the grade just saved.
        KFSJJRiskTest level = FundConversionTest.openFromFundMenu(host, "风险等级查询", 2642, KFSJJRiskTest.class);
        assertTrue(shownPage(level).contains("您的风险承受能力: 保守型(C1)"));
        level.onBackAction();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2640);

        KFSJJjjzh conversion = FundConversionTest.openFromFundMenu(host, "基金转换", 6833, KFSJJjjzh.class);
        // Fund 110017 is R2. It went straight to confirmation under C3 in FundConversionTest, but
        // it now exceeds C1, so the suitability question appears.
        AlertDialog suitability = FundConversionTest.convert(conversion, "110011", "110017", "200");
        assertEquals("易方达增强回报的风险等级R2高于您的风险承受能力C1，确认继续转换？", FundConversionTest.message(suitability));
    }
}
