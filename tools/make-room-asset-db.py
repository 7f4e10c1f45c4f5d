#!/usr/bin/env python3
"""Builds src/main/assets/pps.db, the content database that DatabaseManager copies on first run.

The schema is AppDatabase's (Room, version 6): the CREATE statements and the room_master_table
identity row are taken from the string table (keys 1918-1927 that AppDatabase_Impl.createAllTables
runs), so the file always matches what Room validates. A few rows are added so that the hottest
offers, merchant list, registration locator and More pages have something to show.

Usage: python3 tools/make-room-asset-db.py [--out FILE] [--rows ROWS.json] [strings.tsv ...]
(default: stubs/resources/libpps/strings-room.tsv if present, else strings.tsv; --out writes another file,
--rows takes the rows from a JSON object of table name -> list of rows instead of ROWS below)
"""
import json
import os
import sqlite3
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "src", "main", "assets", "pps.db")
SCHEMA_KEYS = range(1918, 1928)
DB_VERSION = 6


def unescape(s):
    out, i = [], 0
    while i < len(s):
        c = s[i]
        if c == "\\" and i + 1 < len(s):
            i += 1
            n = s[i]
            out.append("\n" if n == "n" else "\t" if n == "t" else n)
        else:
            out.append(c)
        i += 1
    return "".join(out)


def read_table(paths):
    table = {}
    for path in paths:
        with open(path, encoding="utf-8") as f:
            for line in f:
                line = line.rstrip("\n")
                tab = line.find("\t")
                if tab <= 0 or line.startswith("#"):
                    continue
                table.setdefault(int(line[:tab]), unescape(line[tab + 1:]))
    return table


PUBLISH = ("2020-01-01 00:00:00", "2099-12-31 23:59:59", "2024-01-01 00:00:00")
WEB = "http://127.0.0.1:8089/pps/web/"

ROWS = {
    "Region": [
        # id, nameTc, nameEn, parentRegionId, code, orderNumber, latitude, longitude
        (1, "香港島", "Hong Kong Island", 0, "HKI", 1, "22.2783", "114.1747"),
        (2, "中西區", "Central and Western", 1, "CW", 2, "22.2820", "114.1540"),
        (3, "灣仔", "Wan Chai", 1, "WC", 3, "22.2776", "114.1750"),
        (4, "九龍", "Kowloon", 0, "KLN", 4, "22.3193", "114.1694"),
        (5, "油尖旺", "Yau Tsim Mong", 4, "YTM", 5, "22.3120", "114.1700"),
    ],
    "MapPRT": [
        # id, merchantNameTc, merchantNameEn, addressTc, addressEn, phone, regionCode, latitude, longitude, image
        (1, "中環登記站", "Central Registration Point", "中環德輔道中1號地下", "G/F, 1 Des Voeux Road Central, Central",
         "2311 9876", "CW", "22.2818", "114.1581", None),
        (2, "灣仔登記站", "Wan Chai Registration Point", "灣仔軒尼詩道200號地下", "G/F, 200 Hennessy Road, Wan Chai",
         "2311 9877", "WC", "22.2779", "114.1731", None),
        (3, "旺角登記站", "Mong Kok Registration Point", "旺角彌敦道600號地下", "G/F, 600 Nathan Road, Mong Kok",
         "2311 9878", "YTM", "22.3180", "114.1699", None),
    ],
    "Category": [
        # id, nameTc, nameEn, code
        (1, "公用事業", "Public Utilities", "UTIL"),
        (2, "電訊", "Telecommunications", "TELE"),
        (3, "購物", "Shopping", "SHOP"),
    ],
    "Merchant": [
        (1, "城市電力", "City Power Company", "11"),
        (2, "海港水務", "Harbour Water Supplies", "21"),
        (3, "都會電訊", "Metro Telecom", "31"),
        (4, "明珠寬頻", "Pearl Broadband", "41"),
        (5, "維港百貨", "Victoria Department Store", "51"),
    ],
    "ShoppingDiscount": [
        # id, merchantId, categoryId
        (1, 1, 1), (2, 2, 1), (3, 3, 2), (4, 4, 2), (5, 5, 3),
    ],
    "Event": [
        (1, "offer_1_tc.jpg", "offer_1_en.jpg", None, None, "繳費賞", "Pay and Win", "以繳費靈繳費，即可參加抽獎。",
         "Pay your bills with PPS to join the lucky draw.", 1) + PUBLISH
        + ("條款及細則", "Terms and Conditions", "https://127.0.0.1:8443/pps/web/offer_1_tnc_tc.pdf",
           "https://127.0.0.1:8443/pps/web/offer_1_tnc_en.pdf"),  # the T&C opens only as a PDF over HTTPS
        (2, "offer_2_tc.jpg", "offer_2_en.jpg", None, None, "購物優惠", "Shopping Discount", "指定商戶購物享九折。",
         "10% off at selected merchants.", 2) + PUBLISH + (None, None, None, None),
    ],
    "Setting": [
        # id, type, contentTc, contentEn, publishStart, publishEnd, create, status, version
        (i + 1, t, WEB + p + "_tc.html", WEB + p + "_en.html") + PUBLISH + (1, "1")
        for i, (t, p) in enumerate([("aboutUs", "aboutus"), ("contactUs", "contactus"), ("tnc", "tnc"),
                                    ("privacyPolicy", "privacy"), ("disclaimer", "disclaimer"),
                                    ("smartTips", "smarttips"), ("faq", "faq"), ("tutorial", "tutorial")])
    ],
    "version": [
        # id, versionMajor, versionMinor, versionRevision, issue, createDatetime
        (1, "1", "0", "0", "1", PUBLISH[2]),
    ],
}


def main(argv):
    out, rows = OUT, ROWS
    while argv[:1] in (["--out"], ["--rows"]):
        if argv[0] == "--out":
            out = os.path.abspath(argv[1])
        else:
            with open(argv[1], encoding="utf-8") as f:
                rows = json.load(f)
        argv = argv[2:]
    here = os.path.join(ROOT, "stubs", "resources", "libpps")
    paths = argv or [p for p in (os.path.join(here, "strings-room.tsv"), os.path.join(here, "strings.tsv"))
                     if os.path.exists(p)]
    table = read_table(paths)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    for key in SCHEMA_KEYS:
        db.execute(table[key])
    for name, table_rows in rows.items():
        marks = ",".join("?" * len(table_rows[0]))
        db.executemany("INSERT INTO `%s` VALUES (%s)" % (name, marks), table_rows)
    db.execute("PRAGMA user_version = %d" % DB_VERSION)
    db.commit()
    db.execute("VACUUM")
    db.close()
    print(out)


if __name__ == "__main__":
    main(sys.argv[1:])
