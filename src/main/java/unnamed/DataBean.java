package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class DataBean {	
	private short code;
	private String name = "";
	private int level = 1;
	private Hashtable handlers;

	public static DataBean decode(short msgCode, byte compressedFlag, byte[] payload) throws IOException {
		DataBean result = null;
		byte[] data;
		// a flag of -1 marks a packed payload
		if (compressedFlag == -1) {
			data = DataUnpacker.unpack(payload);
		} else {
			data = payload;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		switch (msgCode) {
		case -9320:
			result = readPacket9320(in);
			break;
		case -9319:
			result = readPacket9319(in);
			break;
		case -9318:
			result = readPacket9318(in);
			break;
		case -9316:
			result = readPacket9316(in);
			break;
		case -9311:
			result = readPacket9311(in);
			break;
		case -9310:
			result = readPacket9310(in);
			break;
		case -9212:
			result = readPacket9212(in);
			break;
		case -9211:
			result = readPacket9211(in);
			break;
		case -9210:
			result = readPacket9210(in);
			break;
		case -9100:
			result = readPacket9100(in);
			break;
		case -9004:
			result = readPacket9004(in);
			break;
		case -9003:
			return null;
		case -9002:
			result = readPacket9002(in);
			break;
		case -9001:
			return null;
		case -9000:
			result = readPacket9000(in);
			break;
		case -8806:
			result = readPacket8806(in);
			break;
		case -8805:
			result = readPacket8805(in);
			break;
		case -8803:
			result = readPacket8803(in);
			break;
		case -8801:
			result = readPacket8801(in);
			break;
		case -8800:
			result = readPacket8800(in);
			break;
		case -8222:
			result = readPacket8222(in);
			break;
		case -8111:
			result = readPacket8111(in);
			break;
		case -8107:
			result = readPacket8107(in);
			break;
		case -8106:
			result = readPacket8106(in);
			break;
		case -8105:
			result = readPacket8105(in);
			break;
		case -8104:
			result = readPacket8104(in);
			break;
		case -8103:
			result = readPacket8103(in);
			break;
		case -8102:
			result = readPacket8102(in);
			break;
		case -8101:
			result = readPacket8101(in);
			break;
		case -8100:
			result = readPacket8100(in);
			break;
		case -8003:
			result = readPacket8003(in);
			break;
		case -8001:
			result = readPacket8001(in);
			break;
		case -7713:
			result = readPacket7713(in);
			break;
		case -7712:
			result = readPacket7712(in);
			break;
		case -7711:
			result = readPacket7711(in);
			break;
		case -7710:
			result = readPacket7710(in);
			break;
		case -7111:
			result = readPacket7111(in);
			break;
		case -7102:
			result = readPacket7102(in);
			break;
		case -7101:
			result = readPacket7101(in);
			break;
		case -7016:
			result = readPacket7016(in);
			break;
		case -7014:
			result = readPacket7014(in);
			break;
		case -7012:
			result = readPacket7012(in);
			break;
		case -7011:
			result = readPacket7011(in);
			break;
		case -7010:
			result = readPacket7010(in);
			break;
		case -7009:
			result = readPacket7009(in);
			break;
		case -7008:
			result = readPacket7008(in);
			break;
		case -7006:
			result = readPacket7006(in);
			break;
		case -7003:
			result = readPacket7003(in);
			break;
		case -7002:
			result = readPacket7002(in);
			break;
		case -7001:
			result = readPacket7001(in);
			break;
		case -6901:
			result = readPlayers(in);
			break;
		case -6900:
			result = readPacket6900(in);
			break;
		case -6823:
			result = readPacket6823(in);
			break;
		case -6822:
			result = readPacket6822(in);
			break;
		case -6821:
			result = readPacket6821(in);
			break;
		case -6820:
			result = readPacket6820(in);
			break;
		case -6814:
			result = readPacket6814(in);
			break;
		case -6813:
			result = readForumTopicPage(in);
			break;
		case -6812:
			result = readPacket6812(in);
			break;
		case -6811:
			result = readForumMenu(in);
			break;
		case -6810:
			result = readPacket6810(in);
			break;
		case -6806:
			result = readNoticeDesc(in);
			break;
		case -6805:
			result = readPacket6805(in);
			break;
		case -6802:
			result = readRoleNameStr(in);
			break;
		case -6801:
			result = readRooms(in);
			break;
		case -6790:
			result = readPacket6790(in);
			break;
		case -6789:
			result = readPacket6789(in);
			break;
		case -6788:
			result = readPacket6788(in);
			break;
		case -6787:
			result = readPacket6787(in);
			break;
		case -6786:
			result = readPacket6786(in);
			break;
		case -6785:
			result = readPacket6785(in);
			break;
		case -6784:
			result = readPacket6784(in);
			break;
		case -6782:
			result = readPacket6782(in);
			break;
		case -6780:
			result = readCantraInfo(in);
			break;
		case -6779:
			result = readPacket6779(in);
			break;
		case -6778:
			result = readPacket6778(in);
			break;
		case -6766:
			result = readPacket6766(in);
			break;
		case -6706:
			result = readPacket6706(in);
			break;
		case -6705:
			result = readPacket6705(in);
			break;
		case -6704:
			result = readComplexPage(in);
			break;
		case -6703:
			result = readPacket6703(in);
			break;
		case -6702:
			result = readPacket6702(in);
			break;
		case -6661:
			result = readPacket6661(in);
			break;
		case -6660:
			result = readPacket6660(in);
			break;
		case -6622:
			result = readPacket6622(in);
			break;
		case -6621:
			result = readPacket6621(in);
			break;
		case -6612:
			result = readPacket6612(in);
			break;
		case -6611:
			result = readGoodsNum(in);
			break;
		case -6605:
			result = readStatusOnly(in);
			break;
		case -6604:
			result = readPacket6604(in);
			break;
		case -6603:
			result = readPacket6603(in);
			break;
		case -6602:
			result = readPacket6602(in);
			break;
		case -6601:
			result = readPacket6601(in);
			break;
		case -6513:
			result = readPacket6513(in);
			break;
		case -6512:
			result = readPacket6512(in);
			break;
		case -6511:
			result = readPacket6511(in);
			break;
		case -6510:
			result = readPacket6510(in);
			break;
		case -6509:
			result = readPacket6509(in);
			break;
		case -6508:
			result = readPacket6508(in);
			break;
		case -6507:
			result = readPacket6507(in);
			break;
		case -6506:
			result = readRolesStateDesc(in);
			break;
		case -6505:
			result = readPacket6505(in);
			break;
		case -6504:
			result = readPacket6504(in);
			break;
		case -6502:
			result = readPacket6502(in);
			break;
		case -6501:
			result = readRoleOnly(in);
			break;
		case -6405:
			result = readPacket6405(in);
			break;
		case -6404:
			result = readPacket6404(in);
			break;
		case -6403:
			result = readDescOnly(in);
			break;
		case -6402:
			result = readIdPair(in);
			break;
		case -6401:
			result = readSkillPointsSkills(in);
			break;
		case -6334:
			result = readPacket6334(in);
			break;
		case -6333:
			result = readPacket6333(in);
			break;
		case -6332:
			result = readPacket6332(in);
			break;
		case -6331:
			result = readPacket6331(in);
			break;
		case -6310:
			result = readPacket6310(in);
			break;
		case -6307:
			result = readPacket6307(in);
			break;
		case -6304:
			result = readPacket6304(in);
			break;
		case -6303:
			result = readStateDescReply(in);
			break;
		case -6302:
			result = readBodyPartResult(in);
			break;
		case -6301:
			result = readBpWallet(in);
			break;
		case -6230:
			result = readPacket6230(in);
			break;
		case -6210:
			result = readPacket6210(in);
			break;
		case -6209:
			result = readPacket6209(in);
			break;
		case -6208:
			result = readPacket6208(in);
			break;
		case -6207:
			result = readRoleCapcityDetailReply(in);
			break;
		case -6206:
			result = readSucceedAimFolderReply(in);
			break;
		case -6205:
			result = readSucceedAimFolder(in);
			break;
		case -6204:
			result = readRoleCapcityDetail(in);
			break;
		case -6203:
			result = readFolderId(in);
			break;
		case -6201:
			result = readPacket6201(in);
			break;
		case -6113:
			result = readPacket6113(in);
			break;
		case -6110:
			result = readPacket6110(in);
			break;
		case -6109:
			result = readPacket6109(in);
			break;
		case -6108:
			result = readPacket6108(in);
			break;
		case -6105:
			result = readPacket6105(in);
			break;
		case -6104:
			result = readPacket6104(in);
			break;
		case -6103:
			result = readMissionResult(in);
			break;
		case -6102:
			result = readMissionList(in);
			break;
		case -6101:
			result = readMissionList(in);
			break;
		case -6006:
			result = decodeSendResult(in);
			break;
		case -6005:
			result = readPacket6005(in);
			break;
		case -6004:
			result = readPacket6004(in);
			break;
		case -6003:
			result = readPacket6003(in);
			break;
		case -6002:
			result = readPacket6002(in);
			break;
		case -6001:
			result = decodeSafePwd(in);
			break;
		case -5611:
			result = readPacket5611(in);
			break;
		case -5610:
			result = readPacket5610(in);
			break;
		case -5555:
			result = readPacket5555(in);
			break;
		case -5551:
			result = readPacket5551(in);
			break;
		case -5514:
			result = readPacket5514(in);
			break;
		case -5511:
			result = readPacket5511(in);
			break;
		case -5510:
			result = readPacket5510(in);
			break;
		case -5509:
			result = readPacket5509(in);
			break;
		case -5508:
			result = readPacket5508(in);
			break;
		case -5507:
			result = readPacket5507(in);
			break;
		case -5506:
			result = readPacket5506(in);
			break;
		case -5505:
			result = readPacket5505(in);
			break;
		case -5504:
			result = readPacket5504(in);
			break;
		case -5503:
			result = readPacket5503(in);
			break;
		case -5502:
			result = readPacket5502(in);
			break;
		case -5501:
			result = readPacket5501(in);
			break;
		case -5500:
			result = readPacket5500(in);
			break;
		case -5210:
			result = readPacket5210(in);
			break;
		case -5107:
			result = readPlayerList(in);
			break;
		case -5058:
			result = readPacket5058(in);
			break;
		case -5057:
			result = readMessage(in);
			break;
		case -5056:
			result = readMessage(in);
			break;
		case -5055:
			result = readMessage(in);
			break;
		case -5054:
			result = readMessage(in);
			break;
		case -5053:
			result = readMessage(in);
			break;
		case -5052:
			result = readMessage(in);
			break;
		case -5051:
			result = readMessage(in);
			break;
		case -5050:
			result = readMessage(in);
			break;
		case -5049:
			result = readMessage(in);
			break;
		case -5048:
			result = readMessage(in);
			break;
		case -5047:
			result = readMessage(in);
			break;
		case -5046:
			result = readMessage(in);
			break;
		case -5045:
			result = readMessage(in);
			break;
		case -5044:
			result = readMessage(in);
			break;
		case -5043:
			result = readMessage(in);
			break;
		case -5042:
			result = readMessage(in);
			break;
		case -5041:
			result = readMessage(in);
			break;
		case -5040:
			result = readMessage(in);
			break;
		case -5039:
			result = readMessage(in);
			break;
		case -5038:
			result = readMessage(in);
			break;
		case -5037:
			result = readMessage(in);
			break;
		case -5036:
			result = readMessage(in);
			break;
		case -5035:
			result = readMessage(in);
			break;
		case -5034:
			result = readMessage(in);
			break;
		case -5033:
			result = readMessage(in);
			break;
		case -5032:
			result = readMessage(in);
			break;
		case -5031:
			result = readMessage(in);
			break;
		case -5030:
			result = readMessage(in);
			break;
		case -5023:
			result = readMessage(in);
			break;
		case -5022:
			result = readMessage(in);
			break;
		case -5021:
			result = readMessage(in);
			break;
		case -5020:
			result = readMessage(in);
			break;
		case -5019:
			result = readMessage(in);
			break;
		case -5018:
			result = readMessage(in);
			break;
		case -5017:
			result = readPlayerList(in);
			break;
		case -5016:
			result = readMessage(in);
			break;
		case -5015:
			result = readMessage(in);
			break;
		case -5014:
			result = readMessage(in);
			break;
		case -5013:
			result = readPlayerList(in);
			break;
		case -5012:
			result = readMessage(in);
			break;
		case -5011:
			result = readMessage(in);
			break;
		case -5010:
			result = readMessage(in);
			break;
		case -5007:
			result = readPlayerList(in);
			break;
		case -5006:
			result = readPlayerList(in);
			break;
		case -5005:
			result = readMessage(in);
			break;
		case -5003:
			result = readOnlineStatus(in);
			break;
		case -5002:
			result = readPlayerList(in);
			break;
		case -5000:
			result = readLoginResult(in);
			break;
		case -4509:
			result = readPacket4509(in);
			break;
		case -4508:
			result = readPacket4508(in);
			break;
		case -4507:
			result = decodeSucceedDescD(in);
			break;
		case -4506:
			result = decodeHorseFeatures(in);
			break;
		case -4505:
			result = readPacket4505(in);
			break;
		case -4504:
			result = readPacket4504(in);
			break;
		case -4503:
			result = readPacket4503(in);
			break;
		case -4502:
			result = readPacket4502(in);
			break;
		case -4501:
			result = readPacket4501(in);
			break;
		case -4403:
			result = readPacket4403(in);
			break;
		case -4402:
			result = decodeStatusCheck(in);
			break;
		case -4401:
			result = readPacket4401(in);
			break;
		case -4400:
			result = decodeGoodsSummaries(in);
			break;
		case -4300:
			result = decodeTongBuildings(in);
			break;
		case -4212:
			result = readPacket4212(in);
			break;
		case -4211:
			result = readPacket4211(in);
			break;
		case -4210:
			result = readPacket4210(in);
			break;
		case -4203:
			result = readPacket4200(in);
			break;
		case -4202:
			result = readPacket4200(in);
			break;
		case -4201:
			result = readPacket4201(in);
			break;
		case -4200:
			result = readPacket4200(in);
			break;
		case -4101:
			result = readPacket4101(in);
			break;
		case -4100:
			result = readPacket4100(in);
			break;
		case -4053:
			result = readPacket4053(in);
			break;
		case -4016:
			result = readStateDesc(in);
			break;
		case -4015:
			result = decodeTps(in);
			break;
		case -4014:
			result = readPacket4014(in);
			break;
		case -4013:
			result = readPacket4013(in);
			break;
		case -4012:
			result = readPacket4012(in);
			break;
		case -4009:
			result = readPacket4009(in);
			break;
		case -4006:
			result = readPacket4006(in);
			break;
		case -4005:
			result = readPacket4005(in);
			break;
		case -4002:
			result = readPacket4002(in);
			break;
		case -3333:
			result = readCommitType(in);
			break;
		case -2601:
			result = readPacket2601(in);
			break;
		case -2514:
			result = readPacket2514(in);
			break;
		case -2513:
			result = decodeTips(in);
			break;
		case -2512:
			result = readPacket2512(in);
			break;
		case -2509:
			result = readPacket2509(in);
			break;
		case -2508:
			result = readPacket2508(in);
			break;
		case -2506:
			result = readPacket2506(in);
			break;
		case -2504:
			result = readPacket2504(in);
			break;
		case -2502:
			result = readPacket2502(in);
			break;
		case -2501:
			result = readPacket2501(in);
			break;
		case -2500:
			result = readPacket2500(in);
			break;
		case -2222:
			result = readPacket2222(in);
			break;
		case -2126:
			result = readRoles(in);
			break;
		case -2125:
			result = readSkillSet(in);
			break;
		case -2115:
			result = readPacket2115(in);
			break;
		case -2114:
			result = readPacket2114(in);
			break;
		case -2112:
			result = readPacket2112(in);
			break;
		case -2111:
			result = readPacket2111(in);
			break;
		case -2110:
			result = readPacket2110(in);
			break;
		case -2109:
			return null;
		case -2108:
			return null;
		case -2107:
			result = readPacket2107(in);
			break;
		case -2106:
			result = readShortcutList(in);
			break;
		case -2105:
			result = readPropId(in);
			break;
		case -2104:
			result = readResult(in);
			break;
		case -2103:
			result = readAtbInfo(in);
			break;
		case -2102:
			result = readPacket2102(in);
			break;
		case -2101:
			result = readStatesById(in);
			break;
		case -2100:
			result = readFightState(in);
			break;
		case -2011:
			result = readVipState(in);
			break;
		case -2006:
			result = readPacket2006(in);
			break;
		case -2005:
			return null;
		case -2004:
			result = readNpcRef(in);
			break;
		case -2003:
			result = readPlayerId(in);
			break;
		case -2002:
			result = readPlayerEnterState(in);
			break;
		case -2001:
			result = readNpcOperation(in);
			break;
		case -1449:
			result = readGoodsListResult(in);
			break;
		case -1410:
			result = readPacket1410(in);
			break;
		case -1408:
			result = readPacket1408(in);
			break;
		case -1402:
			result = readBuddyList(in);
			break;
		case -1339:
			result = readPacket1339(in);
			break;
		case -1310:
			result = readPacket1310(in);
			break;
		case -1308:
			result = readPacket1308(in);
			break;
		case -1307:
			result = readPacket1307(in);
			break;
		case -1306:
			result = readPacket1306(in);
			break;
		case -1305:
			result = readPacket1305(in);
			break;
		case -1304:
			result = readPacket1310(in);
			break;
		case -1303:
			result = readPacket1303(in);
			break;
		case -1302:
			result = readPacket1302(in);
			break;
		case -1301:
			result = readPacket1301(in);
			break;
		case -1300:
			result = readPacket1300(in);
			break;
		case -1237:
			result = readPacket1237(in);
			break;
		case -1236:
			result = readPacket1236(in);
			break;
		case -1235:
			result = readPacket1235(in);
			break;
		case -1234:
			result = readPacket1234(in);
			break;
		case -1229:
			result = readPacket1229(in);
			break;
		case -1207:
			result = readPacket1207(in);
			break;
		case -1119:
			result = readPacket1119(in);
			break;
		case -1115:
			result = readStringValue(in);
			break;
		case -1113:
			result = readPacket1113(in);
			break;
		case -1111:
			result = readDialogInfo(in);
			break;
		case -1109:
			result = readPacket1109(in);
			break;
		case -1108:
			result = readMessage3(in);
			break;
		case -1107:
			result = readPacket1107(in);
			break;
		case -1105:
			result = readRepeatPacks(in);
			break;
		case -1019:
			result = readAgentHolder(in);
			break;
		case -1017:
			result = readDialogEntry(in);
			break;
		case -1016:
			result = readMountInfo(in);
			break;
		case -1015:
			result = readNpcShow(in);
			break;
		case -1012:
			result = readEvilState(in);
			break;
		case -1011:
			result = readAppearance(in);
			break;
		case -1009:
			result = readNpcState(in);
			break;
		case -1006:
			return null;
		case -1005:
			result = readBoardInfo(in);
			break;
		case -1001:
			result = readNpcInfo2(in);
			break;
		case -1000:
			return null;
		case -905:
			result = readMessage(in);
			break;
		case -226:
			result = readPacket226(in);
			break;
		case -104:
			result = readUrlInfo(in);
			break;
		case -103:
			result = readResult2(in);
			break;
		case -102:
			result = readPacket102(in);
			break;
		case -33:
			result = readPacket33(in);
			break;
		case -17:
			result = readPacket17(in);
			break;
		case -14:
			result = readPlayerInfos(in);
			break;
		case -13:
			result = readStateStr(in);
			break;
		case -12:
			result = readVersion(in);
			break;
		case -11:
			result = readCompressedData(in);
			break;
		case -10:
			result = readFileList(in);
			break;
		case -4:
			result = readPacket4(in);
			break;
		case -3:
			result = readPacket3(in);
			break;
		case -2:
			result = decodeLogin(in);
			break;
		case -1:
			result = readPacket1(in);
			break;
		case 0:
			result = readPacket0(in);
			break;
		case 3:
			return null;
		case 10:
			return null;
		case 12:
			return null;
		case 14:
			return null;
		case 17:
			return null;
		case 905:
			result = readPushMessage(in);
			break;
		case 1000:
			return null;
		case 1013:
			return null;
		case 1014:
			return null;
		case 1017:
			return null;
		case 1019:
			return null;
		case 1101:
			return null;
		case 1104:
			return null;
		case 1105:
			return null;
		case 1106:
			return null;
		case 1114:
			return null;
		case 1116:
			return null;
		case 1234:
			return null;
		case 1301:
			return null;
		case 1302:
			return null;
		case 1304:
			return null;
		case 1310:
			return null;
		case 1397:
			return null;
		case 1407:
			return null;
		case 1410:
			return null;
		case 2108:
			return null;
		case 2502:
			return null;
		case 2509:
			return null;
		case 2510:
			return null;
		case 2512:
			return null;
		case 2513:
			return null;
		case 2515:
			return null;
		case 2516:
			return null;
		case 4005:
			return null;
		case 4007:
			return null;
		case 4009:
			return null;
		case 4010:
			return null;
		case 4011:
			return null;
		case 4015:
			return null;
		case 4051:
			return null;
		case 4053:
			return null;
		case 4100:
			return null;
		case 4210:
			return null;
		case 4300:
			return null;
		case 4400:
			return null;
		case 4406:
			return null;
		case 4407:
			return null;
		case 4503:
			return null;
		case 4505:
			return null;
		case 5001:
			result = readPushMessage(in);
			break;
		case 5002:
			result = readPushMessage(in);
			break;
		case 5003:
			result = readPushMessage(in);
			break;
		case 5004:
			result = readPushMessage(in);
			break;
		case 5005:
			result = readPushMessage(in);
			break;
		case 5006:
			result = readPushMessage(in);
			break;
		case 5007:
			result = readPushMessage(in);
			break;
		case 5008:
			result = readPushMessage(in);
			break;
		case 5009:
			result = readPushMessage(in);
			break;
		case 5010:
			result = readPushMessage(in);
			break;
		case 5011:
			result = readPushMessage(in);
			break;
		case 5012:
			result = readPushMessage(in);
			break;
		case 5013:
			result = readPushMessage(in);
			break;
		case 5014:
			result = readPushMessage(in);
			break;
		case 5015:
			result = readPushMessage(in);
			break;
		case 5016:
			result = readPushMessage(in);
			break;
		case 5017:
			result = readPushMessage(in);
			break;
		case 5018:
			result = readPushMessage(in);
			break;
		case 5019:
			result = readPushMessage(in);
			break;
		case 5020:
			result = readPushMessage(in);
			break;
		case 5021:
			result = readPushMessage(in);
			break;
		case 5022:
			result = readPushMessage(in);
			break;
		case 5023:
			result = readPushMessage(in);
			break;
		case 5030:
			result = readPushMessage(in);
			break;
		case 5031:
			result = readPushMessage(in);
			break;
		case 5032:
			result = readPushMessage(in);
			break;
		case 5033:
			result = readPushMessage(in);
			break;
		case 5034:
			result = readPushMessage(in);
			break;
		case 5035:
			result = readPushMessage(in);
			break;
		case 5036:
			result = readPushMessage(in);
			break;
		case 5037:
			result = readPushMessage(in);
			break;
		case 5038:
			result = readPushMessage(in);
			break;
		case 5039:
			result = readPushMessage(in);
			break;
		case 5040:
			result = readPushMessage(in);
			break;
		case 5041:
			result = readPushMessage(in);
			break;
		case 5042:
			result = readPushMessage(in);
			break;
		case 5043:
			result = readPushMessage(in);
			break;
		case 5044:
			result = readPushMessage(in);
			break;
		case 5045:
			result = readPushMessage(in);
			break;
		case 5046:
			result = readPushMessage(in);
			break;
		case 5047:
			result = readPushMessage(in);
			break;
		case 5048:
			result = readPushMessage(in);
			break;
		case 5049:
			result = readPushMessage(in);
			break;
		case 5050:
			result = readPushMessage(in);
			break;
		case 5051:
			result = readPushMessage(in);
			break;
		case 5052:
			result = readPushMessage(in);
			break;
		case 5053:
			result = readPushMessage(in);
			break;
		case 5054:
			result = readPushMessage(in);
			break;
		case 5055:
			result = readPushMessage(in);
			break;
		case 5058:
			result = readPushMessage(in);
			break;
		case 5107:
			result = readPushMessage(in);
			break;
		case 5999:
			result = readPushMessage(in);
			break;
		case 6004:
			return null;
		case 6101:
			return null;
		case 6104:
			return null;
		case 6106:
			return null;
		case 6110:
			return null;
		case 6230:
			return null;
		case 6304:
			return null;
		case 6307:
			return null;
		case 6308:
			return null;
		case 6401:
			return null;
		case 6502:
			return null;
		case 6504:
			return null;
		case 6512:
			return null;
		case 6604:
			return null;
		case 6778:
			return null;
		case 6781:
			return null;
		case 6783:
			return null;
		case 6784:
			return null;
		case 6787:
			return null;
		case 6801:
			return null;
		case 6805:
			return null;
		case 6806:
			return null;
		case 6811:
			return null;
		case 6825:
			return null;
		case 6827:
			return null;
		case 6888:
			return null;
		case 6900:
			return null;
		case 7006:
			return null;
		case 7016:
			return null;
		case 7101:
			return null;
		case 7710:
			return null;
		case 7712:
			return null;
		case 8107:
			return null;
		case 8111:
			return null;
		case 8800:
			return null;
		case 8801:
			return null;
		case 8803:
			return null;
		case 9000:
			return null;
		case 9006:
			return null;
		case 9212:
			return null;
		default:
			throw new RuntimeException("未定义的接收指令编号" + msgCode);

		}
		if (result != null)
			result.setMessageType(msgCode);
		return result;
	}
}
