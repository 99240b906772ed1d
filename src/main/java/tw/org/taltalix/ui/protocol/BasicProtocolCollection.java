/*
 * Abstract base that each device model extends to describe its protocol. The constructor preloads
 * seven query commands and three setting panels, and subclasses append their own through
 * setProtocolQuery and setProtocolSet. Response frames become display text through
 * convertDataByFrame. It tries the subclass's convertData first and falls back to the shared
 * decoding in convertBasicData. getModelName and getModelType identify the subclass's model.
 */
package tw.org.taltalix.ui.protocol;

import java.util.ArrayList;
import java.util.BitSet;

import tw.org.taltalix.util.ByteArray;

/**
 * 針對一個ProtocolModel所能設定的通訊協定資訊<br>
 * 
 */
public abstract class BasicProtocolCollection {
	/**
	 * The getters return these live lists, so callers see and can change the same contents.
	 */
	ArrayList<ProtocolData> protocolQuery = new ArrayList<ProtocolData>();
	ArrayList<ProtocolSetPanel> protocolSet = new ArrayList<ProtocolSetPanel>();
	// 查詢命令
	private final byte[] QUERY_ID = { 0x0F, 0x40 };
	private final byte[] QUERY_STATUS = { 0x0F, 0x41 };
	private final byte[] QUERY_TIME = { 0x0F, 0x42 };
	private final byte[] QUERY_VER = { 0x0F, 0x43 };
	private final byte[] QUERY_CYCLE = { 0x0F, 0x44 };
	private final byte[] QUERY_PASSWORD = { 0x0F, 0x45 };
	private final byte[] QUERY_OPERATOR = { 0x0F, 0x46 };

	// 設定命令
	private final byte[] RESET = { 0x0F, 0x11 };
	private final byte[] SET_TIME = { 0x0F, 0x12 };
	private final byte[] SET_CYCLE = { 0x0F, 0x14 };
	static final byte[] SET_PASSWORD = { 0x0F, 0x15 };
	static final byte[] SET_OPERATOR = { 0x0F, 0x16 };

	private final String[] companyName = { "", "鼎眾公司", "台號公司", "京翔公司",
			"", "", "松下公司", "華產公司", "業群公司","佰鴻公司" };
	
	private final String[] hdCycle = { "停止傳送", "一秒鐘", "兩秒鐘", "五秒鐘","一分鐘", "五分鐘"};
	/**
	 * Display texts indexed by the third byte of the matching responses in convertBasicData, so
	 * each array's order is the code value.
	 */
	static final String[] aviPlateCycle = {"停止傳送","及時回報","5秒","10秒","30秒","1分鐘"};
	static final String[] aviVolumnCycle ={"停止傳送","1分鐘","5分鐘","10分鐘","15分鐘","1小時"};

	/**
	 * 載入基本的查詢與設定通訊協定
	 */
	public BasicProtocolCollection() {

		protocolQuery.add(new ProtocolData("設備編號", "sys-loc-t-01-11", QUERY_ID));
		protocolQuery.add(new ProtocolData("硬體狀態 ", "sys-loc-t-01-11",QUERY_STATUS));
		protocolQuery.add(new ProtocolData("設備時間", "sys-loc-t-01-11", QUERY_TIME));
		protocolQuery.add(new ProtocolData("韌體版本", "sys-loc-t-01-06", QUERY_VER));
		protocolQuery.add(new ProtocolData("傳輸週期", "sys-loc-t-01-02",QUERY_CYCLE));
		protocolQuery.add(new ProtocolData("操作鎖定密碼", "sys-loc-t-01-11",QUERY_PASSWORD));
		protocolQuery.add(new ProtocolData("現場操作模式", "sys-loc-t-01-04",QUERY_OPERATOR));
		
		// 設定時間 設備時間設定
		byte[] command = new byte[9];
		// Only the two command bytes are copied in; the other seven stay zero, and the array is
		// handed to TimeSetPanel.
		System.arraycopy(SET_TIME, 0, command, 0, 2);
		protocolSet.add(new TimeSetPanel("設備時間設定",command));
		// 硬體狀態傳輸週期
		command = new byte[3];
		// Three bytes: the command pair plus command[2], which HdCycleSetPanel sets to the chosen
		// cycle index.
		System.arraycopy(SET_CYCLE, 0, command, 0, 2);
		protocolSet.add(new HdCycleSetPanel("硬體傳輸週期設定",command));
		// 現場操作設定
		protocolSet.add(new OperationSetPanel("現場操作設定"));
	}

	/**
	 * 設定此產品的查詢通訊項目
	 * 
	 * @param pQ
	 */
	public void setProtocolQuery(ArrayList<ProtocolData> pQ) {
		// Appends rather than replaces, so the seven built-in queries stay first and a second call
		// adds duplicates.
		for (int i = 0; i < pQ.size(); i++)
			this.protocolQuery.add(pQ.get(i));
	}

	/**
	 * 取得此產品的查詢通訊項目
	 * 
	 * @return
	 */
	public ArrayList<ProtocolData> getProtocolQuery() {
		return protocolQuery;
	}

	/**
	 * 設定此產品的設定通訊項目
	 * 
	 * @param pS
	 */
	public void setProtocolSet(ArrayList<ProtocolSetPanel> pS) {
		for (int i = 0; i < pS.size(); i++)
			this.protocolSet.add(pS.get(i));
	}

	/**
	 * 取得此產品的設定通訊項目
	 * 
	 * @return
	 */
	public ArrayList<ProtocolSetPanel> getProtocolSet() {
		return protocolSet;
	}

	/**
	 * 將傳入的data由convertData(data)轉換為string<br>
	 * 沒有則由本類別的convertBasicData(data)轉換為string
	 * 
	 * @param data
	 * @return 回傳轉換完的資料
	 */
	public String convertDataByFrame(byte[] data) {
		String result = "";
		// A null from convertData means the subclass did not handle the frame; any non-null text,
		// even an empty one, is returned as is.
		if ((result = convertData(data)) != null)
			return result;
		return convertBasicData(data);

	}

	/**
	 * 實作此產品所擁有的資料轉換動作<br>
	 * 通常以協定去作保留區隔
	 * 
	 * @param data 輸入資料
	 * @return 回傳轉換完的資料
	 */
	public abstract String convertData(byte[] data);

	/**
	 * 將協定內含的預設資料轉換為文字描述
	 * 
	 * @param data 輸入資料
	 * @return 回傳轉換完的資料
	 */
	private String convertBasicData(byte[] data) {
		try {
			// Dispatch is on the first two bytes. An empty frame, or one shorter than its case
			// reads, throws ArrayIndexOutOfBoundsException. The outer catch then returns the error
			// text with the frame dump.
			switch (data[0]) {
			
			case (byte) 0x0F:
				switch (data[1]) {
				case (byte) 0xC0:
					// 設備編號
					break;
				case (byte) 0xC1:
					// 硬體狀態
					break;
				// Java bytes are signed, so a year byte above 127 is added to 1911 as a negative
				// number.
				case (byte) 0xC2:
					// 設備時間
					String year = String.valueOf(data[2] + 1911);
					String month = String.valueOf(data[3]);
					String day = String.valueOf(data[4]);
					String week = String.valueOf(data[5]);
					String hour = String.valueOf(data[6]);
					String min = String.valueOf(data[7]);
					String sec = String.valueOf(data[8]);
					return "西元" + year + "年 " + month + "月 " + day + "日  星期" + week + "  "
							+ hour + "時:" + min + "分:" + sec + "秒";
				case (byte) 0xC3:
					// 韌體版本
					String company = "";
					String version = "";
					String year2 = String.valueOf(data[2] + 1911);
					String month2 = String.valueOf(data[3]);
					String day2 = String.valueOf(data[4]);
					BitSet mainVer = new BitSet();
					BitSet secondVer = new BitSet();
					// The upper four bits of data[6] become mainVer bits 3..0 and the lower four
					// become secondVer; each is shown as its number.
					BitSet versionBitSet = ByteArray
							.getBitSet(data[6]);
					mainVer.set(3, versionBitSet.get(7));
					mainVer.set(2, versionBitSet.get(6));
					mainVer.set(1, versionBitSet.get(5));
					mainVer.set(0, versionBitSet.get(4));
					secondVer.set(3, versionBitSet.get(3));
					secondVer.set(2, versionBitSet.get(2));
					secondVer.set(1, versionBitSet.get(1));
					secondVer.set(0, versionBitSet.get(0));

					try {
						// A negative or too large company code is caught here and leaves company
						// empty, so the version text is still built.
						company = companyName[data[5]];
					} catch (Exception ex) {
						System.out.println("companyID 有誤 " + ByteArray.toHexString(data));
					}
					// The isEmpty checks are needed because toLongArray on an empty BitSet returns
					// a zero-length array, and indexing [0] would throw.
					version = company + " 主要版本:" + (mainVer.isEmpty() ? 0 : mainVer.toLongArray()[0])
							+ " ; 次要版本:" + (secondVer.isEmpty() ? 0 : secondVer.toLongArray()[0]);
					
					
					return "西元" + year2 + "年-" + month2 + "月-" + day2 + "日         " + version;
				case (byte) 0xC4:
					// 傳輸週期
					String hc ="";
					try{
						// Unlike the codes decoded further on, an out-of-range cycle code here
						// yields an empty string rather than the error text.
						hc= hdCycle[data[2]];
					}catch(Exception ex){
						System.out.println("hdCycle 有誤 " + ByteArray.toHexString(data));
					}
					return hc;

				case (byte) 0xC5:
					// 密碼設定
					String pwString="";
					byte[] pw=new byte[6]; 
					try {
						
						// Copies the six bytes after the command pair; a frame shorter than eight
						// bytes leaves pwString empty.
						System.arraycopy(data,2,pw,0,6);
						pwString = ByteArray.toHexString(pw);
						
					}catch(Exception ex){
						System.out.println("pw 有誤 " + ByteArray.toHexString(data));
					}
					
					return pwString;
				}
				break;
			case (byte) 0xe4:
				// 小黃燈設定
				
				switch (data[1]) {
				case (byte) 0xc2:
					// There is no inner catch here, so an out-of-range code reaches the outer
					// catch and returns the error text.
					return aviPlateCycle[data[2]];
				case (byte) 0xc3:
					return aviVolumnCycle[data[2]];
				case (byte) 0xc4:
					// 小黃燈計劃表
				}break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "資料錯誤" + ByteArray.toHexString(data);
		}
		// Reached for unhandled command pairs and for the cases with no decoding, which all break
		// out of the switch.
		return "";
	}

	/**
	 * 取得此產品的ModelName
	 * 
	 * @return ModelName
	 */
	abstract public String getModelName();

	/**
	 * 取得此產品的ModelType
	 * 
	 * @return ModelType
	 */
	abstract public String getModelType();
}
