/*
 * Builds a one-line text summary of a SOAP provisioning response. generateDoc parses the string
 * through a SAAJ message and copies it into a DOM Document. UniversalNamespaceCache then collects
 * that document's own xmlns prefixes, so XPath can locate the Response and ActionResponse
 * elements; the Action, Ept and neResponse elements below them are walked in document order.
 * parseProvResponse reports every Action, while parseResponse skips those with ResultCode "0" and
 * reports fewer attributes. Both turn any exception into an OFMException failure text instead of
 * throwing.
 */
package com.pelrodex.mw.utils.errorManagement.Helper;

import com.pelrodex.mw.utils.OFMException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse the Prov response code and text from the soap response
 *
 */
public class ProvParserLogic {

	/**
	 * Returns the full summary, and absent attributes print as the word null. Example: Response
	 * ResultCode="105" ResultText="FailedByNE" starts the text "ServiceOrderCode = 105,
	 * ServiceOrderText = FailedByNE, Actions: ". On failure the text is the OFMException technical
	 * message, then " | " and the raw input.
	 */
	public static String parseProvResponse(String xmlResponse) {
		String msg = "";
		// The ns3 prefix is resolved through the document's own declarations, so this matches only
		// when the response binds its namespace to the prefix ns3. The first match in document
		// order is used.
		String responseXPath = "//ns3:serviceOrderResponse/ns3:Response";
		String soc = "";
		String sot = "";

		String actionResponseXPath = "//ns3:serviceOrderResponse/ns3:Response/ns3:ActionResponse";
		String actCode = "";
		String actText = "";
		String actTag = "";
		String actOp = "";
    	// generateDoc catches its own errors and returns null. A null doc then fails inside the
    	// try when the namespace cache reads it, which yields the failure text.
    	Document doc = generateDoc(xmlResponse);
        XPath xpath;
		try {
			xpath = XPathFactory.newInstance().newXPath();
			// false makes the cache scan every element, so prefixes declared below the envelope,
			// on a body child for instance, are found.
			xpath.setNamespaceContext(new UniversalNamespaceCache(doc, false));
			
		    // If no Response element matches, evaluate returns null and the attribute lookup
		    // throws, so the catch replaces the whole message.
		    Node resultNode = (Node)xpath.evaluate(responseXPath, doc, XPathConstants.NODE);
			soc = resultNode.getAttributes().getNamedItem("ResultCode")!=null?resultNode.getAttributes().getNamedItem("ResultCode").getTextContent():null;
			sot = resultNode.getAttributes().getNamedItem("ResultText")!=null?resultNode.getAttributes().getNamedItem("ResultText").getTextContent():null;
			msg = "ServiceOrderCode = "+soc+", ServiceOrderText = "+sot+",";
			
		    // Only the first ActionResponse is read, so Actions outside it never appear in the
		    // summary.
		    resultNode = (Node)xpath.evaluate(actionResponseXPath, doc, XPathConstants.NODE);
		    Element actionElm = (Element) resultNode;
		    // The document is namespace-aware, so elements are matched by local name under any
		    // prefix, at any depth below the element, in document order.
		    NodeList actions = actionElm.getElementsByTagNameNS("*", "Action");
		    msg=msg+" Actions: ";
		    for (int i=0;i<actions.getLength();i++){
		    	actCode = actions.item(i).getAttributes().getNamedItem("ResultCode")!=null?actions.item(i).getAttributes().getNamedItem("ResultCode").getTextContent():null;
		    	actText = actions.item(i).getAttributes().getNamedItem("ResultText")!=null?actions.item(i).getAttributes().getNamedItem("ResultText").getTextContent():null;
		    	String info = actions.item(i).getAttributes().getNamedItem("Info")!=null?actions.item(i).getAttributes().getNamedItem("Info").getTextContent():null;
		    	// Info is appended with no separator: ResultText="Failed" with Info="X" gives
		    	// "FailedX", and with ResultText absent the text becomes "nullX".
		    	if (info!=null)
		    		actText = actText + info;

		    	actTag = actions.item(i).getAttributes().getNamedItem("ActionTag")!=null?actions.item(i).getAttributes().getNamedItem("ActionTag").getTextContent():null;
		    	actOp = actions.item(i).getAttributes().getNamedItem("Operation")!=null?actions.item(i).getAttributes().getNamedItem("Operation").getTextContent():null;
		    	String seq = actions.item(i).getAttributes().getNamedItem("SequenceNumber")!=null?actions.item(i).getAttributes().getNamedItem("SequenceNumber").getTextContent():null;
		    	
		    	
		    	// The bracket opened here stays open while this Action's Epts are appended, and it
		    	// is closed after them; no comma precedes " Epts: ".
		    	msg=msg+"["+
		    				"ActionCode = "+actCode+
		    				", ActionText = "+actText+
		    				", SequenceNumber = "+seq+
		    				", ActionTag = "+actTag+
		    				", Operation = "+actOp;
		    	
		    	
		    	// Ept elements are searched at any depth under this Action, so those inside an
		    	// Epts wrapper are found.
		    	NodeList eptElm = ((Element) actions.item(i)).getElementsByTagNameNS("*", "Ept");
			    String eptCode="", eptText="", eptNum="";
		    	msg=msg+" Epts: ";
			    for (int j=0;j<eptElm.getLength();j++){
			    	eptCode = eptElm.item(j).getAttributes().getNamedItem("ResultCode")!=null?eptElm.item(j).getAttributes().getNamedItem("ResultCode").getTextContent():null;
			    	eptText = eptElm.item(j).getAttributes().getNamedItem("ResultText")!=null?eptElm.item(j).getAttributes().getNamedItem("ResultText").getTextContent():null;
			    	eptNum = eptElm.item(j).getAttributes().getNamedItem("Number")!=null?eptElm.item(j).getAttributes().getNamedItem("Number").getTextContent():null;
			    	
			    	// Each Ept adds an entry such as "(EptCode = 808, EptText = AlreadyExists
			    	// NEResponse: {...})", with no comma before NEResponse.
			    	msg=msg+"("+
			    			"EptCode = "+eptCode+
			    			", EptText = "+eptText;

			    	NodeList neResponseElm = ((Element) eptElm.item(j)).getElementsByTagNameNS("*", "neResponse");
				    String neResponseText="";
			    	msg=msg+" NEResponse: ";
				    for (int k=0;k<neResponseElm.getLength();k++){
				    	// getTextContent keeps the element's surrounding whitespace and newlines,
				    	// and escaped markup inside it arrives as plain text, so one entry can
				    	// span several lines.
				    	neResponseText = neResponseElm.item(k)!=null?neResponseElm.item(k).getTextContent():null;
				    	msg=msg+"{"+neResponseText+" }";
				    }
			    	msg=msg+")";
			    }
		    	
		    	// An Action with no Ept still shows " Epts: " just before this closing bracket.
		    	msg=msg+"]";
		    }
		} catch (Exception e) {
			// Any exception from the lookups, casts or a null node ends here, and everything built
			// so far is replaced by the technical message with the raw response after " | ".
			OFMException ex = new OFMException("OFM RunTime : Unable to parse Prov Response", e);
			msg =  ex.getTechMessage()+" | "+xmlResponse;
		}

		return msg;
	}
	/**
	 * Returns a shorter summary: the same Response header, then only code, text and Epts for each
	 * Action whose ResultCode is not "0". Example: Actions with codes 0 and 202, the second
	 * holding one Ept with code 808, give "... Actions: [ActionCode = 202, ActionText =
	 * DeniedExecution, Epts: (EptCode = 808, EptText = AlreadyExists NEResponse: {...})]".
	 */
	public static String parseResponse(String xmlResponse) {
		String msg = "";
		String responseXPath = "//ns3:serviceOrderResponse/ns3:Response";
		String soc = "";
		String sot = "";

		String actionResponseXPath = "//ns3:serviceOrderResponse/ns3:Response/ns3:ActionResponse";
		String actCode = "";
		String actText = "";
    	Document doc = generateDoc(xmlResponse);
        XPath xpath;
		try {
			xpath = XPathFactory.newInstance().newXPath();
			xpath.setNamespaceContext(new UniversalNamespaceCache(doc, false));
			
		    Node resultNode = (Node)xpath.evaluate(responseXPath, doc, XPathConstants.NODE);
			soc = resultNode.getAttributes().getNamedItem("ResultCode")!=null?resultNode.getAttributes().getNamedItem("ResultCode").getTextContent():null;
			sot = resultNode.getAttributes().getNamedItem("ResultText")!=null?resultNode.getAttributes().getNamedItem("ResultText").getTextContent():null;
			msg = "ServiceOrderCode = "+soc+", ServiceOrderText = "+sot+",";
			
		    resultNode = (Node)xpath.evaluate(actionResponseXPath, doc, XPathConstants.NODE);
		    Element actionElm = (Element) resultNode;
		    NodeList actions = actionElm.getElementsByTagNameNS("*", "Action");
		    msg=msg+" Actions: ";
		    for (int i=0;i<actions.getLength();i++){
		    	actCode = actions.item(i).getAttributes().getNamedItem("ResultCode")!=null?actions.item(i).getAttributes().getNamedItem("ResultCode").getTextContent():null;
		    	actText = actions.item(i).getAttributes().getNamedItem("ResultText")!=null?actions.item(i).getAttributes().getNamedItem("ResultText").getTextContent():null;
		    	String info = actions.item(i).getAttributes().getNamedItem("Info")!=null?actions.item(i).getAttributes().getNamedItem("Info").getTextContent():null;
		    	if (info!=null)
		    		actText = actText + info;
		    	// successful actions are not reported
		    	if (actCode.equals("0")){
		    		continue;
		    	}
		    	// SequenceNumber, ActionTag and Operation are left out here, and a comma ends the
		    	// text before " Epts: ".
		    	msg=msg+"[ActionCode = "+actCode+
			    		", ActionText = "+actText+",";
		    	
		    	NodeList eptElm = ((Element) actions.item(i)).getElementsByTagNameNS("*", "Ept");
			    String eptCode="", eptText="", eptNum="";
		    	msg=msg+" Epts: ";
			    for (int j=0;j<eptElm.getLength();j++){
			    	eptCode = eptElm.item(j).getAttributes().getNamedItem("ResultCode")!=null?eptElm.item(j).getAttributes().getNamedItem("ResultCode").getTextContent():null;
			    	eptText = eptElm.item(j).getAttributes().getNamedItem("ResultText")!=null?eptElm.item(j).getAttributes().getNamedItem("ResultText").getTextContent():null;
			    	eptNum = eptElm.item(j).getAttributes().getNamedItem("Number")!=null?eptElm.item(j).getAttributes().getNamedItem("Number").getTextContent():null;
			    	
			    	msg=msg+"("+
			    			"EptCode = "+eptCode+
			    			", EptText = "+eptText;

			    	NodeList neResponseElm = ((Element) eptElm.item(j)).getElementsByTagNameNS("*", "neResponse");
				    String neResponseText="";
			    	msg=msg+" NEResponse: ";
				    for (int k=0;k<neResponseElm.getLength();k++){
				    	neResponseText = neResponseElm.item(k)!=null?neResponseElm.item(k).getTextContent():null;
				    	msg=msg+"{"+neResponseText+" }";
				    }
			    	msg=msg+")";
			    }
		    	
		    	msg=msg+"]";
		    }
		} catch (Exception e) {
			OFMException ex = new OFMException("OFM RunTime : Unable to parse Prov Response", e);
			// Unlike parseProvResponse, the failure text here does not include the raw response.
			msg =  ex.getTechMessage();
		}

		return msg;
	}
    /**
     * Generate the DOM Document from the string
     */
    private static Document generateDoc(String response) {
    	// Stays null when any step throws: the stack trace is printed and null is returned, so
    	// callers receive no exception.
    	Document generatedDoc = null;
    	
        try{
        	// Any failure from the SAAJ steps that parse the text as a SOAP envelope reaches the
        	// catch below.
        	MessageFactory msgFactory = MessageFactory.newInstance();
    		SOAPMessage message =  msgFactory.createMessage();
    		SOAPPart soapPart = message.getSOAPPart();
		
		// The text is handed over as characters, so no charset re-encodes it; the declared
		// encoding is not applied.
		StreamSource source=new StreamSource(new StringReader(response)); 
		  	  
    		soapPart.setContent(source);
    		
    		Source src = message.getSOAPPart().getContent();


            TransformerFactory tf = TransformerFactory.newInstance();
            // Restricts the protocols the transformer may use to load external DTDs and
            // stylesheets during the copy.
            tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            // A transformer built with no stylesheet is an identity copy, so it reproduces the
            // SOAP part as a new DOM tree.
            Transformer transformer = tf.newTransformer();
            DOMResult resultDom = new DOMResult();
            transformer.transform(src, resultDom);
            
            // DOMResult was given no node, so the transformer creates a Document, which makes this
            // cast hold.
            generatedDoc = (Document)resultDom.getNode();
        }catch(Exception e){
        	e.printStackTrace();
        }
        return generatedDoc;
    }
    
	public static void main(String[] args) {
	      String xml="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n\t<soap:Body>\n\t\t<ns3:submitServiceOrderResponse xmlns:ns2=\"http://www.w3.org/2005/08/addressing\" xmlns:ns3=\"http://www.evolving.com/tsa\" xmlns:ns4=\"http://www.evolving.com/aardschok/soagent/ws/fault\">\n\t\t\t<ns3:serviceOrderResponse>\n\t\t\t\t<ns3:Result>failure</ns3:Result>\n\t\t\t\t<ns3:TransactionId>P-a2a1-3539c262eee01434290428286</ns3:TransactionId>\n\t\t\t\t<ns3:ResultCode>108</ns3:ResultCode>\n\t\t\t\t<ns3:Response TransactionId=\"P-a2a1-3539c262eee01434290428286\" OrderType=\"ADD_SUB\" ResultText=\"SubAlreadyExists\" ResultCode=\"108\">\n\t\t\t\t\t<ns3:ActionResponse>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"KEYS\" Operation=\"\" ResultText=\"Success\" ResultCode=\"0\" SequenceNumber=\"0\"/>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"HLRSUB\" Operation=\"ADD\" ResultText=\"DeniedExecution\" ResultCode=\"202\" SequenceNumber=\"1\">\n\t\t\t\t\t\t\t<ns3:Epts NumberOfEpts=\"0\">\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"1\" Type=\"ADD_HLR_SUB\" ResultText=\"AlreadyExists\" ResultCode=\"808\" Label=\"ADD_SUB.ADD_HLR_SUB.PROVISION\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR1\">\n\t\t\t\t\t\t\t\t\t<ns3:neResponse> \n  MSISDN ALREADY DEFINED   \n\t\t\t\t\t\t\t\t\t</ns3:neResponse>\n\t\t\t\t\t\t\t\t</ns3:Ept>\n\t\t\t\t\t\t\t</ns3:Epts>\n\t\t\t\t\t\t</ns3:Action>\n\t\t\t\t\t</ns3:ActionResponse>\n\t\t\t\t</ns3:Response>\n\t\t\t</ns3:serviceOrderResponse>\n\t\t</ns3:submitServiceOrderResponse>\n\t</soap:Body>\n</soap:Envelope> ";
	      // Replaces the first sample, so only this one reaches the parser, and the returned
	      // summary is not used.
	      xml="<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n\t<soap:Body>\n\t\t<ns3:submitServiceOrderResponse xmlns:ns2=\"http://www.w3.org/2005/08/addressing\" xmlns:ns3=\"http://www.evolving.com/tsa\" xmlns:ns4=\"http://www.evolving.com/aardschok/soagent/ws/fault\">\n\t\t\t<ns3:serviceOrderResponse>\n\t\t\t\t<ns3:Result>failure</ns3:Result>\n\t\t\t\t<ns3:TransactionId>P-a204-681d9d1fafd91434550610704</ns3:TransactionId>\n\t\t\t\t<ns3:ResultCode>105</ns3:ResultCode>\n\t\t\t\t<ns3:Response TransactionId=\"P-a204-681d9d1fafd91434550610704\" OrderType=\"MOD_SUB\" ResultText=\"FailedByNE\" ResultCode=\"105\">\n\t\t\t\t\t<ns3:ActionResponse>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"KEYS\" Operation=\"\" ResultText=\"Success\" ResultCode=\"0\" SequenceNumber=\"0\"/>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"GPRS\" Operation=\"ADD\" ResultText=\"Success\" ResultCode=\"0\" SequenceNumber=\"1\">\n\t\t\t\t\t\t\t<ns3:Epts NumberOfEpts=\"0\">\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"1\" Type=\"MOD_HLR_SUB\" ResultText=\"Success\" ResultCode=\"0\" Label=\"MOD_SUB.MOD_HLR_SUB.PROVISION\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR1\"/>\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"2\" Type=\"MOD_HLR_SUB\" ResultText=\"Success\" ResultCode=\"0\" Label=\"MOD_SUB.MOD_HLR_SUB.PROVISION.SECONDARY\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR2\"/>\n\t\t\t\t\t\t\t</ns3:Epts>\n\t\t\t\t\t\t</ns3:Action>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"ACCESS_MODE\" Operation=\"SET\" ResultText=\"Success\" ResultCode=\"0\" SequenceNumber=\"2\">\n\t\t\t\t\t\t\t<ns3:Epts NumberOfEpts=\"0\">\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"1\" Type=\"MOD_HLR_SUB\" ResultText=\"Success\" ResultCode=\"0\" Label=\"MOD_SUB.MOD_HLR_SUB.PROVISION\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR1\"/>\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"2\" Type=\"MOD_HLR_SUB\" ResultText=\"Success\" ResultCode=\"0\" Label=\"MOD_SUB.MOD_HLR_SUB.PROVISION.SECONDARY\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR2\"/>\n\t\t\t\t\t\t\t</ns3:Epts>\n\t\t\t\t\t\t</ns3:Action>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"RBT\" Operation=\"ADD\" ResultText=\"DeniedExecution\" ResultCode=\"202\" SequenceNumber=\"3\">\n\t\t\t\t\t\t\t<ns3:Epts NumberOfEpts=\"0\">\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"1\" Type=\"MOD_HLR_SUB\" ResultText=\"Success\" ResultCode=\"0\" Label=\"MOD_SUB.MOD_HLR_SUB.PROVISION\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR1\"/>\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"2\" Type=\"MOD_HLR_SUB\" ResultText=\"Success\" ResultCode=\"0\" Label=\"MOD_SUB.MOD_HLR_SUB.PROVISION.SECONDARY\" NeType=\"EricssonGSMHLR\" NeId=\"EricssonGSMHLR2\"/>\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"3\" Type=\"ADD_RBT_SUB\" ResultText=\"NEFailureFATAL\" ResultCode=\"811\" Label=\"MOD_SUB.ADD_RBT_SUB.PROVISION\" NeType=\"SilatRBT\" NeId=\"SilatRBT1\">\n\t\t\t\t\t\t\t\t\t<ns3:neResponse> \n  {&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;\n\n&lt;xml_gate&gt;\n &lt;auth&gt;\n  &lt;session_id&gt;53BAC9B66E9A29248206A6A92D570FEA.0000014DE182C929&lt;/session_id&gt;\n  &lt;session_key&gt;759150b475abb800&lt;/session_key&gt;\n &lt;/auth&gt;\n &lt;status&gt;ERROR&lt;/status&gt;\n &lt;code&gt;104&lt;/code&gt;\n &lt;description&gt;Internal billing system error: %s&lt;/description&gt;\n&lt;/xml_gate&gt;\n}  \n\t\t\t\t\t\t\t\t\t</ns3:neResponse>\n\t\t\t\t\t\t\t\t</ns3:Ept>\n\t\t\t\t\t\t\t\t<ns3:Ept Number=\"4\" Type=\"DEL_RBT_SUB\" ResultText=\"NEFailureFATAL\" ResultCode=\"811\" Label=\"MOD_SUB.DEL_RBT_SUB.ROLLBACK\" NeType=\"SilatRBT\" NeId=\"SilatRBT1\">\n\t\t\t\t\t\t\t\t\t<ns3:neResponse> \n  {&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;\n\n&lt;xml_gate&gt;\n &lt;auth&gt;\n  &lt;session_id&gt;53BAC9B66E9A29248206A6A92D570FEA.0000014DE182C929&lt;/session_id&gt;\n  &lt;session_key&gt;759150b475abb800&lt;/session_key&gt;\n &lt;/auth&gt;\n &lt;status&gt;ERROR&lt;/status&gt;\n &lt;code&gt;403&lt;/code&gt;\n &lt;description&gt;Database error: not exists&lt;/description&gt;\n&lt;/xml_gate&gt;\n}  \n\t\t\t\t\t\t\t\t\t</ns3:neResponse>\n\t\t\t\t\t\t\t\t</ns3:Ept>\n\t\t\t\t\t\t\t</ns3:Epts>\n\t\t\t\t\t\t</ns3:Action>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"GPRS\" Operation=\"ADD\" ResultText=\"Unprocessed\" ResultCode=\"203\" SequenceNumber=\"4\"/>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"ACCESS_MODE\" Operation=\"SET\" ResultText=\"Unprocessed\" ResultCode=\"203\" SequenceNumber=\"5\"/>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"ACCESS_MODE\" Operation=\"SET\" ResultText=\"Unprocessed\" ResultCode=\"203\" SequenceNumber=\"6\"/>\n\t\t\t\t\t\t<ns3:Action ActionTag=\"GPRS\" Operation=\"ADD\" ResultText=\"Unprocessed\" ResultCode=\"203\" SequenceNumber=\"7\"/>\n\t\t\t\t\t</ns3:ActionResponse>\n\t\t\t\t</ns3:Response>\n\t\t\t</ns3:serviceOrderResponse>\n\t\t</ns3:submitServiceOrderResponse>\n\t</soap:Body>\n</soap:Envelope>";

	      parseProvResponse(xml);
	}
	
	/**
	 * NamespaceContext built from the namespace declarations of the document,
	 * either of the top element only or of all elements.
	 */
	public static class UniversalNamespaceCache implements NamespaceContext{   
		/**
		 * Key under which a bare xmlns attribute's default namespace is stored, since that
		 * declaration has no prefix of its own.
		 */
		private static final String DEFAULT_NS = "DEFAULT";
		/**
		 * Prefix-to-URI map and its reverse, both filled by the constructor and only read
		 * afterwards.
		 */
		private Map<String, String> prefix2Uri = new HashMap<String, String>();
		private Map<String, String> uri2Prefix = new HashMap<String, String>();
		/**
		 * Scanning starts at the document's first child, which must be an element: a comment or
		 * processing instruction there has no attribute map, and the scan would throw.
		 */
		public UniversalNamespaceCache(Document document, boolean toplevelOnly) {
			examineNode(document.getFirstChild(), toplevelOnly);
		}
		/**
		 * Records this node's namespace declarations, then, unless attributesOnly is set, recurses
		 * depth-first into child elements. Text and other node types are skipped.
		 */
		private void examineNode(Node node, boolean attributesOnly) {
			NamedNodeMap attributes = node.getAttributes();			
			for (int i = 0; i < attributes.getLength(); i++) {
				Node attribute = attributes.item(i);
				storeAttribute((Attr) attribute);
			}
			if (!attributesOnly) {
				NodeList children = node.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						examineNode(child, false);
					}
				}
			}
		}									
		private void storeAttribute(Attr attribute) {
			// Only attributes in the xmlns namespace are namespace declarations. Ordinary
			// attributes such as ResultCode have some other namespace or none, and are ignored.
			if (attribute.getNamespaceURI() != null
					&& attribute.getNamespaceURI().equals(
							XMLConstants.XMLNS_ATTRIBUTE_NS_URI)) {
				// A bare xmlns attribute declares the default namespace, while xmlns:ns3 has the
				// local name ns3, which becomes the key.
				if (attribute.getNodeName().equals(XMLConstants.XMLNS_ATTRIBUTE)) {
					putInCache(DEFAULT_NS, attribute.getNodeValue());
				} else {
					putInCache(attribute.getLocalName(), attribute.getNodeValue());
				}
			}
		}																			
		private void putInCache(String prefix, String uri) {
			// A later declaration of the same prefix overwrites the earlier URI, and a URI
			// declared under two prefixes keeps the last one seen in scan order.
			prefix2Uri.put(prefix, uri);
			uri2Prefix.put(uri, prefix);
		}
		@Override
		public Iterator getPrefixes(String namespaceURI) {
			return null;
		}
		@Override
		public String getPrefix(String namespaceURI) {
			// Returns the last prefix stored for the URI, or null when none was declared.
			return uri2Prefix.get(namespaceURI);
		}
		@Override
		public String getNamespaceURI(String prefix) {
			// A null or empty prefix asks for the default namespace; an undeclared prefix returns
			// null.
			if (prefix == null || prefix.equals(""))
				return prefix2Uri.get(DEFAULT_NS);
			else
				return prefix2Uri.get(prefix);
		}
	}
}
