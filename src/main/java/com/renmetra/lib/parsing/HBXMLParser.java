/*
 * Turns an XML string into nested LinkedHashMaps held in a one-element list, or null. parse builds
 * a DOM with external entities turned off where the factory allows it, then getChildrenMap walks
 * child nodes recursively, collapsing text-only elements to strings and collecting repeated names
 * into lists. getAttributesMap merges each element's attributes into the same map as its children.
 */
package com.renmetra.lib.parsing;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class HBXMLParser {
  /**
   * Reset by each parse call, so it only ever reflects the latest result.
   */
  ArrayList<Object> xmlDataList = null;

  /**
   * Null or empty input returns null without building a parser; otherwise the whole root is
   * mapped, as no element name is passed.
   */
  public ArrayList<Object> parse(String strXMLData) {
    xmlDataList = TextUtils.isEmpty(strXMLData) ? null : parse(strXMLData, null);
    return xmlDataList;
  }

  /**
   * With strElementName set, only elements of that tag name found anywhere below the root are
   * mapped, and root attributes are skipped. Malformed XML or any other exception leaves the
   * result null.
   */
  public ArrayList<Object> parse(String strXMLData, String strElementName) {
    xmlDataList = null;
    try {
      if (!TextUtils.isEmpty(strXMLData)) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Block external entities where the parser supports it
        // Each feature is set in its own try, so a rejected feature does not skip the others.
        try {
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException e) {
        }
        try {
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
        }
        DocumentBuilder builder;

        builder = factory.newDocumentBuilder();
        Document document = builder.parse(new InputSource(new ByteArrayInputStream(strXMLData.getBytes("utf-8"))));
        Element root = document.getDocumentElement();

        if (root != null) {
          LinkedHashMap<String, Object> children_Attributes_Map = new LinkedHashMap<String, Object>();
          if (root.hasChildNodes()) {
            NodeList nodeList = null;
            if (TextUtils.isEmpty(strElementName)) {
              nodeList = root.getChildNodes();
              // A root holding only text, e.g. <a>hi</a>, becomes {"": "hi"}; if the single child
              // is an element instead, the cast fails and nodeList stays set, so it is mapped as a
              // child.
              if (nodeList.getLength() == 1) {
                try {
                  Text nodeText = (Text) nodeList.item(0);
                  String strText = nodeText.getData();
                  children_Attributes_Map.put("", strText);
                  nodeList = null;
                } catch (Exception e) {
                }
              }
            } else
              nodeList = root.getElementsByTagName(strElementName);
            if (nodeList != null) {
              LinkedHashMap<String, Object> child = getChildrenMap(nodeList);
              if (child.size() > 0)
                children_Attributes_Map.putAll(child);
            }
          }

          // Attributes go into the same map after the children, so an attribute sharing a name
          // with a child element replaces it.
          if (root.hasAttributes() && TextUtils.isEmpty(strElementName)) {
            LinkedHashMap<String, Object> attributes = getAttributesMap(root.getAttributes());
            if (attributes.size() > 0)
              children_Attributes_Map.putAll(attributes);
          }

          // No children and no attributes means the method returns null rather than an empty list.
          if (children_Attributes_Map.size() > 0) {
            xmlDataList = new ArrayList<Object>();
            xmlDataList.add(children_Attributes_Map);
          }
        }
      }
    } catch (Exception e) {
    }

    return xmlDataList;
  }

  /**
   * Returns a LinkedHashMap<String, Object> that contains the child nodes as children of root and contains attributes
   *
   * @param objNodeList
   * @return
   */
  private LinkedHashMap<String, Object> getChildrenMap(NodeList objNodeList) {
    // Keys are node names in document order; nodes named #text are dropped here, since a lone text
    // child is handled by its parent element.
    final LinkedHashMap<String, Object> children_Attributes_Map = new LinkedHashMap<String, Object>();
    try {

      int length = objNodeList.getLength();
      for (int i = 0; i < length; i++) {
        LinkedHashMap<String, Object> tagContentMap = new LinkedHashMap<String, Object>();
        Node objNode = objNodeList.item(i);
        String nodeName = objNode.getNodeName();
        try {
          if (objNode.hasChildNodes()) {
            NodeList nodeList = objNode.getChildNodes();
            int nodeLength = nodeList.getLength();
            // Exactly one text child gives {"": text}; anything else recurses into the children.
            if (nodeLength == 1) {
              try {
                Text nodeText = (Text) nodeList.item(0);
                String strText = nodeText.getData();
                tagContentMap.put("", strText);
                nodeList = null;
              } catch (Exception e) {
              }
            }

            if (nodeList != null) {
              LinkedHashMap<String, Object> child = getChildrenMap(objNode.getChildNodes());
              if (child.size() > 0)
                tagContentMap.putAll(child);
            }
          }

          if (objNode.hasAttributes()) {
            LinkedHashMap<String, Object> attributes = getAttributesMap(objNode.getAttributes());
            if (attributes.size() > 0)
              tagContentMap.putAll(attributes);
          }
        } catch (Exception e) {
        }
        try {
          // Repeated names build a list. For <r><i>1</i><i>2</i></r>, the first i is stored and
          // collapsed to "1" below; the second finds "1", starts a list with it and appends "2",
          // giving i -> ["1", "2"].
          if (children_Attributes_Map.containsKey(nodeName)) {
            Object obj = children_Attributes_Map.get(nodeName);
            ArrayList<Object> list_data;
            if (obj instanceof ArrayList<?>)
              list_data = new ArrayList<Object>((ArrayList<Object>) children_Attributes_Map.get(nodeName));
            else
              list_data = new ArrayList<Object>();
            // An empty list means the earlier value was a single item, so it becomes the list's
            // first entry.
            if (list_data.isEmpty())
              list_data.add(obj);
            if (tagContentMap.size() == 1 && tagContentMap.containsKey("")) {
              String strData = String.valueOf(tagContentMap.get(""));
              list_data.add(strData);
            } else
              list_data.add(tagContentMap);
            // Removing before putting moves the key to the end of the insertion order, after the
            // nodes seen so far.
            children_Attributes_Map.remove(nodeName);
            children_Attributes_Map.put(nodeName, list_data);
          } else if (!TextUtils.isEmpty(nodeName) && !nodeName.equalsIgnoreCase("#text")) {
            children_Attributes_Map.put(nodeName, tagContentMap);
          }
          // A map holding only the text key is replaced by the text itself; lists and maps with
          // attributes or children are kept.
          if (tagContentMap.size() == 1 && children_Attributes_Map.get(nodeName) instanceof LinkedHashMap) {
            @SuppressWarnings("unchecked") LinkedHashMap<String, Object> child = (LinkedHashMap<String, Object>) children_Attributes_Map.get(nodeName);
            if (child.containsKey("")) {
              Object value = child.get("");
              children_Attributes_Map.put(nodeName, value);
            }
          }
        } catch (Exception e) {
          // An exception here ends the loop, returning the entries gathered so far.
          break;
        }
      }
    } catch (Exception e) {
    }
    return children_Attributes_Map;
  }

  /**
   * @param namedNodeMap
   * @return
   */
  private LinkedHashMap<String, Object> getAttributesMap(NamedNodeMap namedNodeMap) {
    // Each attribute maps its name to its string value; no attributes gives an empty map.
    LinkedHashMap<String, Object> attrNode = new LinkedHashMap<String, Object>();
    try {
      int length = namedNodeMap.getLength();
      for (int i = 0; i < length; i++) {
        Node novElements = namedNodeMap.item(i);
        String Key = novElements.getNodeName();
        Object value = novElements.getNodeValue();
        attrNode.put(Key, value);
      }
    } catch (Exception e) {
    }
    return attrNode;
  }
}
