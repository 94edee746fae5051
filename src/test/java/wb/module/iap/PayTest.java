/*
 * Checks the payment path from MyUtil.callPay through PayHelper and each channel payer to the
 * game, and how payers turn SDK result codes into success, cancel or failure. Each test starts
 * with the shipped config, whose payer is MM, and with a SIM. The SDKs answer unpaid until a test
 * switches them. Result records only the last callback, so a null kind proves that no callback
 * came.
 */
package wb.module.iap;

import com.wb.util.MyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import wb.gc.thunderlight.Game;
import wb.gc.thunderlight.ThunderLights;
import wb.module.iap.payer.EGamePayer;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;
import wb.module.iap.payer.Payer;
import wb.module.iap.payer.QPPayer;
import wb.module.iap.payer.UniWoPayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** Records the last result a payer handed on. */
    static class Result implements PayResultListener {
        String kind;
        HashMap<String, String> map;

        public void onSuccess(HashMap<String, String> m) { kind = "success"; map = m; }
        public void onFailed(HashMap<String, String> m) { kind = "failed"; map = m; }
        public void onCancel(HashMap<String, String> m) { kind = "cancel"; map = m; }
    }

    ThunderLights activity;

    @Before
    public void startWithSim() {
        activity = Game.start();
        Game.sim("460001234567890");
    }

    List<String> callPay(int pid) {
        // Idled so that the request and any posted billing result reach the game before its log is
        // read; the log accumulates across calls.
        MyUtil.callPay(pid);
        Game.idle(null);
        return Game.log();
    }

    @Test
    public void mmPurchaseReachesTheGame() {
        assertEquals(Collections.singletonList("payRes"), callPay(0));
        mm.purchasesdk.Purchase.answerPaid(true);
        // Index 0 holds the earlier call's payRes, so the pay line is second. memPoint 1 takes
        // price 400, the second entry of 200,400,600,800,.
        String line = callPay(1).get(1);
        assertTrue(line, line.matches("pay memPoint=1 key=30000888888802 count=1 price=400 ext=300008888888\\d+"));
    }

    @Test
    public void payerErrorsEndInPayRes() {
        mm.purchasesdk.Purchase.answerPaid(true);
        // pid 4 is past the four fee points, so even a paid SDK ends in payRes.
        assertEquals(Collections.singletonList("payRes"), callPay(4));
        Game.sim(null);
        // With the SIM gone the call fails too, and the log holds both payRes lines.
        assertEquals(Arrays.asList("payRes", "payRes"), callPay(0));
        Result result = new Result();
        MmPayer notInited = new MmPayer(activity);
        // An MmPayer whose init never ran answers -1.
        assertEquals(-1, notInited.pay(0, 0, result));
        // Through PayHelper, no SIM gives -3, while an out-of-range pid gives -2 even with no SIM.
        // After onDestroy there is no payer, and the answer is -1.
        assertEquals(-3, PayHelper.getInstance().pay(0, result));
        assertEquals(-2, PayHelper.getInstance().pay(4, result));
        PayHelper.getInstance().onDestroy(activity);
        assertEquals(-1, PayHelper.getInstance().pay(0, result));
        // None of these failures reached the listener.
        assertNull(result.kind);
    }

    @Test
    public void channelPayersReachSuccessAndFailure() {
        Payer[] payers = {new QPPayer(activity), new GmPayer(activity), new EGamePayer(activity), new UniWoPayer(activity)};
        String[] codes = {"0000000002", "002", "TOOL2", "002"};
        for (int i = 0; i < payers.length; i++) {
            Payer payer = payers[i];
            Result result = new Result();
            // Each payer is inited and the looper idled before paying; each payer then pays once
            // unpaid and once paid.
            payer.init();
            Game.idle(null);
            for (boolean paid : new boolean[]{false, true}) {
                com.google.purchase.Purchase.answerPaid(paid);
                cn.cmgame.billing.api.GameInterface.answerPaid(paid);
                cn.egame.terminal.paysdk.EgamePay.answerPaid(paid);
                com.unicom.dcLoader.Utils.answerPaid(paid);
                // 0 means that the answer comes later through the listener. getBilling stays true
                // until idle delivers the posted result.
                assertEquals(0, payer.pay(1, 0, result));
                assertTrue(payer.getBilling());
                Game.idle(null);
                assertEquals(paid ? "success" : "failed", result.kind);
                assertEquals("1", result.map.get("PayId"));
                // Each channel reports its own pay code for fee index 1.
                assertEquals(codes[i], result.map.get("PayCode"));
                assertEquals("" + payer.payType(), result.map.get("PayType"));
                assertFalse(payer.getBilling());
            }
        }
    }

    @Test
    public void resultCodesMapToSuccessCancelOrFailure() {
        Result result = new Result();
        MmPayer mm = new MmPayer(activity);
        // pay is called first so that the payer holds the listener that onBillingFinish reports
        // to.
        mm.pay(0, 0, result);
        // Codes 102, 104 and 1001 count as success, 1201, 0 and 401 as cancel, and 105 as failure.
        int[] mmCodes = {102, 104, 1001, 1201, 0, 401, 105};
        String[] mmKinds = {"success", "success", "success", "cancel", "cancel", "cancel", "failed"};
        for (int i = 0; i < mmCodes.length; i++) {
            mm.onBillingFinish(mmCodes[i], null);
            assertEquals(mmKinds[i], result.kind);
        }
        QPPayer qp = new QPPayer(activity);
        qp.pay(0, 0, result);
        HashMap<String, String> qpResult = new HashMap<String, String>();
        qpResult.put("Paymode", "3");
        // QP takes its PayType from the Paymode entry of the SDK's map, which is 3 here.
        qp.onBillingFinish(401, qpResult);
        assertEquals("cancel", result.kind);
        assertEquals("3", result.map.get("PayType"));
        qp.onBillingFinish(104, qpResult);
        assertEquals("success", result.kind);
        GmPayer gm = new GmPayer(activity);
        gm.pay(0, 0, result);
        // GM result 3, eGame's payCancel and WO result 3 each end in cancel.
        gm.onResult(3, "001", "closed");
        assertEquals("cancel", result.kind);
        EGamePayer egame = new EGamePayer(activity);
        egame.pay(0, 0, result);
        egame.payCancel(null);
        assertEquals("cancel", result.kind);
        UniWoPayer wo = new UniWoPayer(activity);
        wo.pay(0, 0, result);
        wo.PayResult("001", 3, 0, "cancelled");
        assertEquals("cancel", result.kind);
        result.kind = null;
        // WO result 4 calls no listener method, shown by kind staying null.
        wo.PayResult("001", 4, 0, "unknown");
        assertNull(result.kind);
    }

    @Test
    public void feePointsAndChannelQueriesFollowTheConfig() {
        // The shipped fee points and IDs keep their trailing comma.
        assertEquals("200,400,600,800,", MyUtil.getFeePoints());
        assertEquals("1,2,3,4,", MyUtil.getFeePointsID());
        assertFalse(MyUtil.isWoPlatform());
        assertEquals(0, MyUtil.isEgame());
        assertEquals(0, MyUtil.isShowSplash());
        assertEquals(6, MyUtil.getPayType());
        Game.start("<SupportUnionWo>true</SupportUnionWo><IsWO>true</IsWO>");
        assertTrue(MyUtil.isWoPlatform());
        assertEquals(7, MyUtil.getPayType());
        Game.start("<SupportEGame>true</SupportEGame><IsEgameUni>true</IsEgameUni>");
        assertEquals(1, MyUtil.isShowSplash());
        Game.start("<SupportGM>true</SupportGM><IsGM>true</IsGM>");
        assertEquals(5, MyUtil.getPayType());
        // FeePriority 1 keeps MM from being picked in PayHelper.init, so the type becomes 0.
        Game.start("<SupportMM>true</SupportMM><FeePriority>1</FeePriority>");
        assertEquals(0, MyUtil.getPayType());
        // With neither MM nor QP contained, no payer is made: the type is -1 and the fee points
        // are empty.
        Game.start("<SupportMM>true</SupportMM><ContainsQP>false</ContainsQP><ContainsMM>false</ContainsMM>");
        assertEquals(-1, MyUtil.getPayType());
        assertEquals("", MyUtil.getFeePoints());
    }

    @Test
    public void supportFlagsNeedTheirFeeData() {
        Game.start("<SupportCTE>true</SupportCTE><SupportMM>true</SupportMM><IsGM>true</IsGM><IsWO>true</IsWO>");
        UserConfig config = new UserConfig(ThunderLights.getInstance());
        // SupportCTE, and IsGM and IsWO without their own Support tags, all read false. init
        // therefore falls through to MM, and the type is the shipped 6.
        assertFalse(config.isSupportCTE());
        assertTrue(config.isSupportMM());
        assertFalse(config.isGm());
        assertFalse(config.isWO());
        assertEquals(6, MyUtil.getPayType());
    }
}
