/*
 * Receives center-to-center SOAP operation calls and forwards each payload onto a shared message
 * queue, tagged with a numeric message code. Each forwarding operation creates its own Status,
 * logs the payload to stdout and log4j, and pushes it to the MessageQueueService singleton under
 * its code. The returned flag turns "false" only when an exception reaches the catch block. The
 * static tables turn those codes and several single-digit string fields into labels and are filled
 * once at class load. Operations 031–033 and 036–039 answer "true" without queueing anything.
 */
package tw.org.taltalix.c2c;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.apache.log4j.Logger;

import tw.org.taltalix.c2c.ws.C021_IntersectionRequest;
import tw.org.taltalix.c2c.ws.C022_EquipmentTiming;
import tw.org.taltalix.c2c.ws.C023_VDRequest;
import tw.org.taltalix.c2c.ws.C024_VDResponse;
import tw.org.taltalix.c2c.ws.C029_RunTiming;
import tw.org.taltalix.c2c.ws.C030_ResponeRunTiming;
import tw.org.taltalix.c2c.ws.C031_RequestSignalStrategy;
import tw.org.taltalix.c2c.ws.C032_SignalStrategy;
import tw.org.taltalix.c2c.ws.C033_HighwayEvent;
import tw.org.taltalix.c2c.ws.C034_RecommendCMSMsg;
import tw.org.taltalix.c2c.ws.C035_RequestCMSMsg;
import tw.org.taltalix.c2c.ws.C036_RequestEquipmet;
import tw.org.taltalix.c2c.ws.C037_ResponseEquipment;
import tw.org.taltalix.c2c.ws.C038_RequestRoad;
import tw.org.taltalix.c2c.ws.C039_ResponseRoad;
import tw.org.taltalix.c2c.ws.C040_ChainActive;
import tw.org.taltalix.c2c.ws.C041_ResponseChainActive;
import tw.org.taltalix.c2c.ws.CtocSOAPport_PortType;
import tw.org.taltalix.c2c.ws.Status;
import tw.org.taltalix.queue.MessageQueueService;

/**
 * Each public method serves one operation of CtocSOAPport_PortType, and its name carries the
 * three-digit message number the code constants and logs use.
 */
public class C2CWSManager implements CtocSOAPport_PortType {

	Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Each code is 10000 plus the three-digit message number, so 10021 pairs with "021" in
	 * OP_CODE_MAP. Codes outside this list, such as 031, have no constant and are never pushed.
	 */
	public final static int C2C_MESSAGE_021 = 10021;// 查詢路口現行時制資料
	public final static int C2C_MESSAGE_022 = 10022;// 回應路口現行時制資料
	public final static int C2C_MESSAGE_040 = 10040;// 要求/停止 幹道連鎖策略
	public final static int C2C_MESSAGE_041 = 10041;// 回應 幹道連鎖策略
	public final static int C2C_MESSAGE_023 = 10023;// 傳送五分鐘VD資料
	public final static int C2C_MESSAGE_024 = 10024;// 回應五分鐘VD資料
	public final static int C2C_MESSAGE_029 = 10029;// 要求配合執行時制計畫
	public final static int C2C_MESSAGE_030 = 10030;// 回應配合執行時制計畫
	public final static int C2C_MESSAGE_034 = 10034;// 建議CMS顯示或熄滅
	public final static int C2C_MESSAGE_035 = 10035;// 回應CMS顯示或熄滅

	static SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");

	/**
	 * Keyed by the int codes above; get(C2C_MESSAGE_040) yields "040", and any int not put in the
	 * static block yields null.
	 */
	public static HashMap<Integer, String> OP_CODE_MAP = new HashMap<Integer, String>();

	/**
	 * Same keys as OP_CODE_MAP, mapping each code to a longer description; both maps are filled
	 * with exactly the same ten codes.
	 */
	public static HashMap<Integer, String> OP_EXPLAIN_MAP = new HashMap<Integer, String>();

	/**
	 * This map and those below are keyed by single-digit strings such as "1", not ints, so a
	 * lookup with Integer 1 finds nothing.
	 */
	public static HashMap<String, String> CMS_MSGTYPE_MAP = new HashMap<String, String>();

	public static HashMap<String, String> C2C_MSGTYPE_MAP = new HashMap<String, String>();

	public static HashMap<String, String> ISRUNNING_MAP = new HashMap<String, String>();

	public static HashMap<String, String> CONTROL_MAP = new HashMap<String, String>();

	/**
	 * Holds keys "1" through "7"; STRATEGY_MAP.get("8") returns null, so callers must handle a
	 * missing label.
	 */
	public static HashMap<String, String> STRATEGY_MAP = new HashMap<String, String>();
	static {
		STRATEGY_MAP.put("1", "定時控制");
		STRATEGY_MAP.put("2", "動態控制");
		STRATEGY_MAP.put("3", "中央手動");
		STRATEGY_MAP.put("4", "時項控制");
		STRATEGY_MAP.put("5", "即時控制");
		STRATEGY_MAP.put("6", "觸動控制");
		STRATEGY_MAP.put("7", "特勤路線控制");
		CONTROL_MAP.put("1", "啟動");
		CONTROL_MAP.put("2", "停止");
		ISRUNNING_MAP.put("1", "配合執行");
		ISRUNNING_MAP.put("2", "不配合執行");
		C2C_MSGTYPE_MAP.put("1", "request");
		C2C_MSGTYPE_MAP.put("2", "response");
		C2C_MSGTYPE_MAP.put("3", "message");
		C2C_MSGTYPE_MAP.put("4", "set");
		CMS_MSGTYPE_MAP.put("1", "政令宣導");
		CMS_MSGTYPE_MAP.put("2", "路徑導引");
		OP_CODE_MAP.put(C2C_MESSAGE_021, "021");
		OP_CODE_MAP.put(C2C_MESSAGE_022, "022");
		OP_CODE_MAP.put(C2C_MESSAGE_023, "023");
		OP_CODE_MAP.put(C2C_MESSAGE_024, "024");
		OP_CODE_MAP.put(C2C_MESSAGE_029, "029");
		OP_CODE_MAP.put(C2C_MESSAGE_030, "030");
		OP_CODE_MAP.put(C2C_MESSAGE_034, "034");
		OP_CODE_MAP.put(C2C_MESSAGE_035, "035");
		OP_CODE_MAP.put(C2C_MESSAGE_040, "040");
		OP_CODE_MAP.put(C2C_MESSAGE_041, "041");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_021, "查詢路口現行時制計畫資料");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_022, "回應路口現行時制計畫資料");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_023, "傳送五分鐘VD資料");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_024, "回應五分鐘VD資料");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_029, "要求配合執行時制計畫");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_030, "回應配合執行時制計畫");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_034, "建議CMS顯示或熄滅");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_035, "回應CMS顯示或熄滅");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_040, "要求/停止 幹道連鎖策略");
		OP_EXPLAIN_MAP.put(C2C_MESSAGE_041, "回應 幹道連鎖策略");
	}

	public Status OP_C021IntersectionRequest(C021_IntersectionRequest parameter)
			throws java.rmi.RemoteException {
		// A new Status per call means concurrent SOAP requests share no result object.
		Status back = new Status();
		// The flag is set to "true" before queueing; an exception while queueing turns it to
		// "false". A push that the queue service itself fails shows up only in its log and stderr.
		back.setFlag("true");
		try {
			// getInstance is called inside the try, so a failure to obtain the queue service also
			// yields "false" rather than propagating.
			MessageQueueService service = MessageQueueService.getInstance();
			// The payload is printed via its toString before the push, so the log shows the
			// message even if pushing then fails.
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			// The parameter object itself is queued under the int code; the code, not the payload
			// type, identifies the message on the queue.
			service.push(C2CWSManager.C2C_MESSAGE_021, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			// The tag "OPC021" lets the log entry be matched to this operation, since the stack
			// trace also goes to stderr.
			logger.error("OPC021發生例外", ex);
		}
		// The same Status is returned on both paths; only its flag differs.
		return back;
	}

	/**
	 * Same flow as OP_C021IntersectionRequest, but the payload goes onto the queue under
	 * C2C_MESSAGE_022 (10022).
	 */
	public Status OP_C022EquipmentTiming(C022_EquipmentTiming parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_022, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC022發生例外", ex);
		}
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_023 (10023); a failure sets "false" and logs with tag
	 * OPC023.
	 */
	public Status OP_C023VDRequest(C023_VDRequest parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_023, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC023發生例外", ex);
		}
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_024 (10024).
	 */
	public Status OP_C024VDResponse(C024_VDResponse parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_024, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC024發生例外", ex);
		}
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_029 (10029).
	 */
	public Status OP_C029RunTiming(C029_RunTiming parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_029, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC029發生例外", ex);
		}
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_030 (10030).
	 */
	public Status OP_C030ResponeRunTiming(C030_ResponeRunTiming parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_030, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC030發生例外", ex);
		}
		return back;
	}

	public Status OP_C031RequestSignalStrategy(
			C031_RequestSignalStrategy parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	public Status OP_C032SignalStrategy(C032_SignalStrategy parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	public Status OP_C033HighwayEvent(C033_HighwayEvent parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_034 (10034); the log tag OPC034 follows the same
	 * numbering.
	 */
	public Status OP_C034RecommendCMSMsg(C034_RecommendCMSMsg parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_034, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC034發生例外", ex);
		}
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_035 (10035).
	 */
	public Status OP_C035RequestCMSMsg(C035_RequestCMSMsg parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_035, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC035發生例外", ex);
		}
		return back;
	}

	public Status OP_C036RequestEquipmet(C036_RequestEquipmet parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	public Status OP_C037ResponseEquipment(C037_ResponseEquipment parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	public Status OP_C038RequestRoad(C038_RequestRoad parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	public Status OP_C039ResponseRoad(C039_ResponseRoad parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_040 (10040). Its constant is declared out of numeric
	 * order above, but OP_CODE_MAP and OP_EXPLAIN_MAP still hold entries for it.
	 */
	public Status OP_C040ChainActive(C040_ChainActive parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_040, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC040發生例外", ex);
		}
		return back;
	}

	/**
	 * Same flow, queued under C2C_MESSAGE_041 (10041). When adding another forwarded message, add
	 * its constant and both OP_CODE_MAP and OP_EXPLAIN_MAP entries alongside a method like this
	 * one.
	 */
	public Status OP_C041ResponseChainActive(C041_ResponseChainActive parameter)
			throws java.rmi.RemoteException {
		Status back = new Status();
		back.setFlag("true");
		try {
			MessageQueueService service = MessageQueueService.getInstance();
			System.out.println("傳送訊息:" + parameter);
			logger.info("傳送訊息:" + parameter);
			service.push(C2CWSManager.C2C_MESSAGE_041, parameter);
		} catch (Exception ex) {
			back.setFlag("false");
			ex.printStackTrace();
			logger.error("OPC041發生例外", ex);
		}
		return back;
	}

}
