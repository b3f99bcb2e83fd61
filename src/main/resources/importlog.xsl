<?xml version="1.0" encoding="ISO-8859-1"?>
<!-- Shows an import log (importlog root written by ImportFileLoggerXML) as an HTML page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="ISO-8859-1"/>

  <xsl:template match="/">
    <html>
      <head><title>Import log</title></head>
      <body>
        <h1>Import log</h1>
        <p>
          <xsl:value-of select="count(importlog/exception)"/> exception(s),
          <xsl:value-of select="count(importlog/error)"/> error(s),
          <xsl:value-of select="count(importlog/warning)"/> warning(s)
        </p>
        <table border="1" cellpadding="3">
          <tr><th>Kind</th><th>Message</th><th>References</th><th>Position</th></tr>
          <xsl:apply-templates select="importlog/exception|importlog/error|importlog/warning|importlog/info"/>
        </table>
        <xsl:apply-templates select="importlog/statistics"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="exception|error|warning|info">
    <tr>
      <td><xsl:value-of select="name()"/><xsl:if test="@class"> (<xsl:value-of select="@class"/>)</xsl:if></td>
      <td>
        <xsl:value-of select="@message"/>
        <xsl:if test="stacktrace"><pre><xsl:value-of select="stacktrace"/></pre></xsl:if>
      </td>
      <td><xsl:apply-templates select="*[substring(name(), string-length(name()) - 3) = 'refs']"/></td>
      <td>
        <xsl:for-each select="position">
          <xsl:value-of select="@file"/>
          <xsl:if test="@zip"> [<xsl:value-of select="@zip"/>]</xsl:if>
          line <xsl:value-of select="@line"/>, offset <xsl:value-of select="@offset"/>
        </xsl:for-each>
      </td>
    </tr>
  </xsl:template>

  <!-- endfrefs, exforrefs, gendfrefs, interrefs, nubaserefs: their attributes as name=value -->
  <xsl:template match="*">
    <div>
      <xsl:value-of select="name()"/>:
      <xsl:for-each select="@*"><xsl:value-of select="name()"/>=<xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each>
    </div>
  </xsl:template>

  <xsl:template match="statistics">
    <h2>Statistics</h2>
    <xsl:if test="counts">
      <h3>Counts</h3>
      <table border="1" cellpadding="3">
        <tr><th>Key</th><th>Count</th><th>First references</th></tr>
        <xsl:for-each select="counts/entry">
          <tr><td><xsl:value-of select="@key"/></td><td><xsl:value-of select="@count"/></td><td><xsl:apply-templates select="*"/></td></tr>
        </xsl:for-each>
      </table>
    </xsl:if>
    <xsl:if test="sums">
      <h3>Sums</h3>
      <table border="1" cellpadding="3">
        <tr><th>Key</th><th>Sum</th></tr>
        <xsl:for-each select="sums/entry">
          <tr><td><xsl:value-of select="@key"/></td><td><xsl:value-of select="@count"/></td></tr>
        </xsl:for-each>
      </table>
    </xsl:if>
    <xsl:if test="extrema">
      <h3>Extrema</h3>
      <table border="1" cellpadding="3">
        <tr><th>Key</th><th>Min</th><th>Max</th></tr>
        <xsl:for-each select="extrema/entry">
          <tr>
            <td><xsl:value-of select="@key"/></td>
            <td><xsl:value-of select="min/@value"/><xsl:apply-templates select="min/*"/></td>
            <td><xsl:value-of select="max/@value"/><xsl:apply-templates select="max/*"/></td>
          </tr>
        </xsl:for-each>
      </table>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
