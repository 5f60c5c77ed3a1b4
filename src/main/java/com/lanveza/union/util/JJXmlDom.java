package com.lanveza.union.util;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads values from an XML string along a path of element lookups that starts at the document
 * root.
 */
public class JJXmlDom {
    public JJXmlDom(String xmlStr) throws Exception {
        Document doc = parseStr(xmlStr);
        this.root = doc.getDocumentElement();
    }

    private Element root = null;

    /**
     * 功 能：生成Document文档
     * @param xmlStr 需要解析的xml格式的字符串(注意:必须是符合xml文件的格式要求)
     * @return Document 获取构造后的Document文档
     * @throws Exception 解析过程中的异常信息
     */
    private Document parseStr(String xmlStr) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        StringReader sr = new StringReader(xmlStr);
        InputSource is = new InputSource(sr);
        Document doc = builder.parse(is);
        return doc;
    }

    /**
     * 功 能：获取节点element的文本
     * @param element 节点
     * @return String  此节点的文本字符串
     */
    private String getValue(Element element) {
        // Throws NullPointerException when the element has no child node.
        return element.getFirstChild().getNodeValue();
    }

    public String getValue(String[][] elementStr) throws Exception {
        // An empty element has no first child, so this throws NullPointerException.
        return getElement(elementStr).getFirstChild().getNodeValue();
    }

    /**
     * 功 能：获取节点element的属性name的值
     * @param element 节点
     * @return String  此节点的指定属性值
     */
    private String getAttribute(Element element, String attributeName) {
        return element.getAttribute(attributeName);
    }

    public String getAttribute(String[][] elementStr, String attributeName) throws Exception {
        return getElement(elementStr).getAttribute(attributeName);
    }

    /**
     * 功 能：获取节点element的指定子女节点的个数
     * @param elementStr 节点
     * @param childName 指定的子女节点名
     * @return int  指定的子女节点的个数
     */
    public int getLength(String[][] elementStr, String childName) throws Exception {
        return getElement(elementStr).getElementsByTagName(childName).getLength();
    }

    /**
     * 功 能：根据定位数组的信息，跟踪节点
     * @param elementStr 定位数组信息，格式[][]={{"A"},{"B","属性名","属性值"},{"C","位置号"}}
     * 注意:数组元素至少是一个,至多是三个
     * @return Element  跟踪到的节点
     */
    private Element getElement(String[][] elementStr) throws Exception {
        // A null or empty path returns the root itself.
        Element element = root;
        // 数组含有元素
        if (null != root && null != elementStr && 0 < elementStr.length) {
            // Step forms: {name} passes index 0, {name, index}, or {name, attribute, value}; other
            // lengths throw.
            for (int i = 0; i < elementStr.length; i++) {
                if (3 == elementStr[i].length) {
                    element = getChildElement(element, elementStr[i][0], elementStr[i][1], elementStr[i][2]);
                } else if (2 == elementStr[i].length) {
                    // A non-numeric index makes Integer.parseInt throw NumberFormatException.
                    element = getChildElement(element, elementStr[i][0], Integer.parseInt(elementStr[i][1]));
                } else if (1 == elementStr[i].length) {
                    element = getChildElement(element, elementStr[i][0], 0);
                } else {
                    throw new Exception("传入的索引数据异常");
                }
            }
        }
        return element;
    }

    /**
     *
     * 功 能：根据属性名及属性对应的值来确定是否是需要查询的子女节点元素
     * @param parentElement 父类元素
     * @param childName 需要查询的子女节点元素名
     * @param attributeName 需要查询的子女节点元素的属性名
     * @param attributeValue 需要查询的子女节点元素的属性值
     * @return Element  返回符合要求的节点，如果没有或超过一个则抛异常！
     */
    private Element getChildElement(Element parentElement, String childName, String attributeName, String attributeValue) throws Exception {
        // getElementsByTagName searches all descendants, not only direct children.
        NodeList list = parentElement.getElementsByTagName(childName);
        int count = 0;
        Element curElement = null;
        for (int i = 0; i < list.getLength(); i++) {
            Element child = (Element) list.item(i);
            String value = child.getAttribute(attributeName);
            if (value.equals(attributeValue)) {
                curElement = child;
                count++;
            }

        }
        // Exactly one match is accepted; none or several throw.
        if (0 == count) {
            throw new Exception("找不到个符合条件的子节点！");
        } else if (1 < count) {
            throw new Exception("找到多个符合条件的子节点！");
        }
        return curElement;
    }

    /**
     * 功 能：根据父类的指定子女节点第几个来确定是否是需要查询的子女节点元素
     * @param parentElement 父类元素
     * @param childName 相同的子女节点名
     * @param index 第几个节点（从0 开始）
     * @return Element  返回符合要求的节点
     */
    private Element getChildElement(Element parentElement, String childName, int index) throws Exception {
        NodeList list = parentElement.getElementsByTagName(childName);
        Element curElement = null;
        // A single match is returned whatever index was asked for.
        if (1 == list.getLength()) {
            curElement = (Element) list.item(0);
        } else if (1 < list.getLength()) {
            // An out-of-range index gives null, so the next lookup on it throws
            // NullPointerException.
            curElement = (Element) list.item(index);
        } else if (0 == list.getLength()) {
            throw new Exception("找不到个符合条件的子节点" + childName);
        } else {
            Log.e("Exceptionkey",childName);
            throw new Exception("找到多个符合条件的子节点" + childName);
        }
        return curElement;
    }
}
