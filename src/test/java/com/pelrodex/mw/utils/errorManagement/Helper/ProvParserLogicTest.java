/*
 * Checks the two text summaries of a provisioning service-order response. parseProvResponse lists
 * every action with all its fields and endpoints; parseResponse keeps only actions with a non-zero
 * code. Both return an error string instead of throwing on input that is not XML.
 */
package com.pelrodex.mw.utils.errorManagement.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProvParserLogicTest {

	/**
	 * One order with code 105 and two actions: KEYS succeeded with code 0, and RBT was denied with
	 * code 202 and has two endpoints, one carrying NE response text.
	 */
	private static final String ORDER_RESPONSE = "<ns3:serviceOrderResponse xmlns:ns3=\"http://example.com/tsa\"><ns3:Response ResultText=\"FailedByNE\" ResultCode=\"105\"><ns3:ActionResponse>"
			+ "<ns3:Action ActionTag=\"KEYS\" Operation=\"\" ResultText=\"Success\" ResultCode=\"0\" SequenceNumber=\"0\"/>"
			+ "<ns3:Action ActionTag=\"RBT\" Operation=\"ADD\" ResultText=\"Denied\" Info=\"ByNE\" ResultCode=\"202\" SequenceNumber=\"1\"><ns3:Epts>"
			+ "<ns3:Ept Number=\"1\" ResultText=\"Success\" ResultCode=\"0\"/>"
			+ "<ns3:Ept Number=\"2\" ResultText=\"NEFailure\" ResultCode=\"811\"><ns3:neResponse>code 104</ns3:neResponse></ns3:Ept>"
			+ "</ns3:Epts></ns3:Action></ns3:ActionResponse></ns3:Response></ns3:serviceOrderResponse>";

	private static final String ENVELOPE = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
			+ ORDER_RESPONSE + "</soap:Body></soap:Envelope>";

	@Test
	void parseProvResponseListsEveryActionWithItsEpts() {
		// ActionText joins ResultText and Info, "Denied" plus "ByNE"; an empty Operation leaves
		// two spaces before "Epts:"; NE text is wrapped as "{code 104 }", and an endpoint without
		// it gets an empty "NEResponse: ".
		assertEquals("ServiceOrderCode = 105, ServiceOrderText = FailedByNE, Actions: "
				+ "[ActionCode = 0, ActionText = Success, SequenceNumber = 0, ActionTag = KEYS, Operation =  Epts: ]"
				+ "[ActionCode = 202, ActionText = DeniedByNE, SequenceNumber = 1, ActionTag = RBT, Operation = ADD Epts: "
				+ "(EptCode = 0, EptText = Success NEResponse: )(EptCode = 811, EptText = NEFailure NEResponse: {code 104 })]",
				ProvParserLogic.parseProvResponse(ENVELOPE));
	}

	@Test
	void parseResponseListsOnlyFailedActions() {
		// Only the RBT action appears, without its sequence number, tag or operation; KEYS with
		// code 0 is left out.
		String summary = "ServiceOrderCode = 105, ServiceOrderText = FailedByNE, Actions: [ActionCode = 202, ActionText = DeniedByNE, Epts: "
				+ "(EptCode = 0, EptText = Success NEResponse: )(EptCode = 811, EptText = NEFailure NEResponse: {code 104 })]";
		assertEquals(summary, ProvParserLogic.parseResponse(ORDER_RESPONSE));
		// The envelope gives the same summary, so the SOAP wrapper makes no difference.
		assertEquals(summary, ProvParserLogic.parseResponse(ENVELOPE));
	}

	@Test
	void inputThatIsNotXmlGivesTheErrorText() {
		String summary = ProvParserLogic.parseProvResponse("not xml");
		// The error text starts with a fixed prefix and a bracketed part and ends with " | " and
		// the input.
		assertTrue(summary.startsWith("OFM RunTime : Unable to parse Prov Response | ["), summary);
		assertTrue(summary.endsWith(" | not xml"), summary);
		assertTrue(ProvParserLogic.parseResponse("not xml").startsWith("OFM RunTime : Unable to parse Prov Response | ["));
	}
}
